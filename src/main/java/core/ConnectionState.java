/*
 * Lists the engine's levels in a fixed order; VpnStatus.isActive treats only STOPPED and
 * DISCONNECTED as inactive, so NO_NETWORK still counts as active.
 */
package core;

/**
 * The levels that the VPN engine reports. VPNService.describeState relies on the order:
 * ordinal 0 is CONNECTED and ordinal 9 DISCONNECTED; every level between them reads as connecting.
 */
public enum ConnectionState {
    CONNECTED,
    CONNECTING,
    WAITING,
    RECONNECTING,
    AUTHENTICATING,
    ASSIGNING_ADDRESS,
    ADDING_ROUTES,
    NO_NETWORK,
    STOPPED,
    DISCONNECTED
}
