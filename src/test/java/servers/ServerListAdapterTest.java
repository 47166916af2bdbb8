/*
 * Robolectric tests of ServerListAdapter in both of its forms: built from host arrays, its rows
 * are read with getView; built from JSON network objects, they are read with getDropDownView. Each
 * test checks that getItem returns the element it was given, then inspects the row's name text and
 * icon drawable through view ids in R.
 */
package servers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.goldenvip.vpn.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServerListAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A missing id, or a view that is not a TextView, throws here, and that fails the test.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void serverRowsShowTheHostUnderTheFirstFlag() {
        ArrayList<String[]> servers = new ArrayList<>();
        servers.add(new String[]{"jp.test"});
        ServerListAdapter adapter = new ServerListAdapter(context, servers);
        assertEquals(1, adapter.getCount());
        // assertArrayEquals compares element by element, so an equal copy of the array would pass
        // as well as the same array.
        assertArrayEquals(servers.get(0), (String[]) adapter.getItem(0));
        View row = adapter.getView(0, null, new FrameLayout(context));
        assertEquals("jp.test", text(row, R.id.server_item_name));
        // each hidden country name is found in every host: the first flag is taken
        ImageView icon = row.findViewById(R.id.server_item_icon);
        // Robolectric's drawable shadow records the resource id the drawable was created from,
        // which tells which flag the icon was set to.
        assertEquals(R.drawable.flag_kr, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void networkRowsStopAtTheirHiddenKeys() throws Exception {
        List<JSONObject> networks = new ArrayList<>();
        networks.add(new JSONObject("{\"name\":\"n\"}"));
        ServerListAdapter adapter = new ServerListAdapter(context, networks);
        // The test is in the same package, servers, so it can read mode directly; 0 is the value
        // that the JSON-list constructor leaves.
        assertEquals(0, adapter.mode);
        assertEquals(networks.get(0), adapter.getItem(0));
        View row = adapter.getDropDownView(0, null, new FrameLayout(context));
        assertEquals("", text(row, R.id.network_item_name));
        assertNull(((ImageView) row.findViewById(R.id.network_item_icon)).getDrawable());
    }
}
