#!/usr/bin/env bash
# Starts the app on this machine: the stand-in config server from stubs/, then OpenVPNClient
# under Robolectric (src/host/java/AppHost.java), which prints the main screen and ends.
#   ./start.sh              with the config server
#   ./start.sh --no-server  without it: the app shows its error prompt
set -eu
cd "$(dirname "$0")"
mvn -q -B -Dstyle.color=never -DskipTests test-compile org.apache.maven.plugins:maven-dependency-plugin:3.8.1:build-classpath \
    -Dmdep.outputFile=target/host.classpath -Dmdep.includeScope=test
if [ "${1:-}" != "--no-server" ]; then
    java stubs/config-server/ConfigServer.java &
    server=$!
    trap 'kill $server' EXIT
    for _ in $(seq 100); do
        (exec 3<>/dev/tcp/localhost/8089) 2>/dev/null && break
        sleep 0.2
    done
fi
java -Drobolectric.usePreinstrumentedJars=false \
    -cp "target/test-classes:target/classes:target/androidx-test-monitor/classes.jar:$(cat target/host.classpath)" AppHost
