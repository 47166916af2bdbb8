/*
 * Turns list data into row views for an Android list or spinner, in one of two modes fixed by
 * which constructor ran. Mode 0 treats the backing list as JSONObject entries and shows a name, an
 * info line and an icon picked from one lowercased field. Mode 1 treats each entry as a String
 * array and shows a flag, a server-count label, a type label and the first element as the name.
 * Both row-view callbacks route through the same builder, so list rows and drop-down rows always
 * look the same. Items never change after construction; the adapter only reads them.
 */
package servers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.goldenvip.vpn.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import util.StringDecoder;

import static com.goldenvip.vpn.R.drawable.*;

/**
 * Raw ArrayAdapter, so every element is an Object, and each mode casts it to the shape it expects;
 * an element of the wrong shape throws ClassCastException.
 */
public class ServerListAdapter extends ArrayAdapter
{
	// 0 = network list (JSONObject items), 1 = server list (String[] items)
	public final int mode;
	/**
	 * Holds the same list that was passed to the superclass, so mode 0 can read it directly while
	 * mode 1 reads through ArrayAdapter.
	 */
	public Object items;
	/**
	 * Used by mode 0 to inflate rows; mode 1 uses getContext(), which comes from the same
	 * constructor argument.
	 */
	public Context context;

	/**
	 * Java picks an overload by the argument's static type, so a variable typed as ArrayList lands
	 * here (mode 1), while one typed only as List uses the other constructor, even if it holds an
	 * ArrayList at runtime.
	 */
	public ServerListAdapter(Context context, ArrayList items) 
	{
		super(context, R.layout.server_item, items);

		this.mode = 1;
		this.items = items;
		this.context = context;
	}
	
	/**
	 * Chosen for any argument whose static type is List but not ArrayList, which puts the adapter
	 * in mode 0.
	 */
	public ServerListAdapter(Context context, List items)
	{
		super(context, R.layout.network_item, items);
		
		this.mode = 0;
		this.items = items;
		this.context = context;
	}
	
	/**
	 * The recycled view cv is ignored, so every call inflates a fresh row instead of reusing an
	 * old one.
	 */
	@Override
	public View getView(int position, View cv, ViewGroup parent)
	{
		return createView(position, parent);
	}
	
	@Override
	public View getDropDownView(int position, View cv, ViewGroup parent)
	{
		return createView(position, parent);
	}
	
	/**
	 * A mode outside 0 and 1 cannot occur, since only the constructors set mode and the field is
	 * final; default simply shares the mode 0 branch.
	 */
	@Override
	public int getCount()
	{
		switch (mode)
		{
			case 0:
			default:
			{
				// Reads the list size directly; a null list passed to the constructor throws
				// NullPointerException here.
				return ((List)items).size();
			}
			
			case 1:
			{
				// Mode 1 relies on ArrayAdapter's own count of the list it was given.
				return super.getCount();
			}
		}
	}
	
	@Override
	public Object getItem(int position)
	{
		switch (mode)
		{
			case 0:
			default:
			{
				// The cast fails with ClassCastException if the entry is not a JSONObject; an
				// out-of-range position throws IndexOutOfBoundsException.
				return (JSONObject)((List)items).get(position);
			}
			
			case 1:
			{
				// The element must be a String array; the caller gets it back as an Object.
				return ((String[])super.getItem(position));
			}
		}
	}
	
	@Override
	public int getPosition(Object object)
	{
		switch (mode)
		{
			case 0:
			default:
			{
				// The cast only checks the argument's type, so passing anything but a JSONObject
				// throws instead of returning -1.
				return super.getPosition((JSONObject)object);
			}
			
			case 1:
			{
				return super.getPosition(object);
			}
		}
	}
	
	/**
	 * Builds one row from scratch for the given position; both getView and getDropDownView call
	 * this, so layout changes here affect both.
	 */
	private View createView(int position, ViewGroup parent)
	{
		switch (mode)
		{
			case 0:
			default:
			{
				// Inflated with attachToRoot false so the parent's layout params apply but the
				// parent view adds the row itself.
				LayoutInflater inflater = LayoutInflater.from(context);
				View v = inflater.inflate(R.layout.network_item, parent, false);
				
				TextView item_name = (TextView)v.findViewById(R.id.network_item_name);
				TextView item_info = (TextView)v.findViewById(R.id.network_item_info);
				ImageView item_icon = (ImageView)v.findViewById(R.id.network_item_icon);

				// Any exception from here on, such as a missing JSON key, is swallowed, and the
				// row is still returned with whatever text and icon were set before the failure.
				try
				{
					JSONObject item = ((List<JSONObject>)items).get(position);

					// If the name field contains the marker text, only the part before the first
					// split match is shown, otherwise the whole name; split treats its argument as
					// a regular expression, so special characters in it act as pattern syntax.
					item_name.setText(item.getString(StringDecoder.decode("", "")).contains(StringDecoder.decode("", "")) ? item.getString(StringDecoder.decode("", "")).split(StringDecoder.decode("", ""))[0] : item.getString(StringDecoder.decode("", "")));
					item_info.setText(item.getString(StringDecoder.decode("", "")));

					// The lowercased field is what every check below tests, so a match does not
					// depend on the case of the stored text.
					String serviceProvider = item.getString(StringDecoder.decode("", "")).toLowerCase();
					
					// The branches run in order and the first contains() match wins, so a value
					// that holds two of the searched substrings gets the icon of the earlier
					// branch.
					if (serviceProvider.contains(StringDecoder.decode("", "")) || serviceProvider.contains(StringDecoder.decode("", "")))
					{
						item_icon.setImageResource(ic_data);
					}
					else if (serviceProvider.contains(StringDecoder.decode("", "")))
					{
						item_icon.setImageResource(ic_etisalat);
					}
					else if (serviceProvider.contains(StringDecoder.decode("", "")))
					{
						item_icon.setImageResource(ic_du);
					}
					else if (serviceProvider.contains(StringDecoder.decode("", "")))
					{
						item_icon.setImageResource(ic_zain);
					}
					else if (serviceProvider.contains(StringDecoder.decode("", "")))
					{
						item_icon.setImageResource(ic_stc);
					}
					else if (serviceProvider.contains(StringDecoder.decode("", "")))
					{
						item_icon.setImageResource(ic_mobily);
					}
					else if (serviceProvider.contains(StringDecoder.decode("", "")) || serviceProvider.contains(StringDecoder.decode("", "")))
					{
						item_icon.setImageResource(ic_vivobee);
					}
					else if (serviceProvider.contains(StringDecoder.decode("", "")))
					{
						item_icon.setImageResource(ic_vodafone);
					}
					else if (serviceProvider.contains(StringDecoder.decode("", "")))
					{
						item_icon.setImageResource(ic_ooredoo);
					}
					else if (serviceProvider.contains(StringDecoder.decode("", "")))
					{
						item_icon.setImageResource(ic_dhiraagu);
					}
					else if (serviceProvider.contains(StringDecoder.decode("", "")))
					{
						item_icon.setImageResource(ic_lebera);
					}
					else if (serviceProvider.contains(StringDecoder.decode("", "")))
					{
						item_icon.setImageResource(ic_jio);
					}
					else if (serviceProvider.contains(StringDecoder.decode("", "")))
					{
						item_icon.setImageResource(ic_airtel);
					}
					else if (serviceProvider.contains(StringDecoder.decode("", "")))
					{
						item_icon.setImageResource(ic_digi);
					}
					else if (serviceProvider.contains(StringDecoder.decode("", "")))
					{
						item_icon.setImageResource(ic_starhub);
					}
					else if (serviceProvider.contains(StringDecoder.decode("", "")))
					{
						item_icon.setImageResource(ic_imagin);
					}
					else if (serviceProvider.contains(StringDecoder.decode("", "")))
					{
						item_icon.setImageResource(ic_whatsapp);
					}
					else if (serviceProvider.contains(StringDecoder.decode("", "")))
					{
						item_icon.setImageResource(ic_facebook);
					}
					else if (serviceProvider.contains(StringDecoder.decode("", "")))
					{
						item_icon.setImageResource(ic_twitter);
					}
					else if (serviceProvider.contains(StringDecoder.decode("", "")))
					{
						item_icon.setImageResource(ic_youtube);
					}
					else if (serviceProvider.contains(StringDecoder.decode("", "")))
					{
						item_icon.setImageResource(ic_wechat);
					}
					else if (serviceProvider.contains(StringDecoder.decode("", "")))
					{
						item_icon.setImageResource(ic_netflix);
					}
					else if (serviceProvider.contains(StringDecoder.decode("", "")))
					{
						item_icon.setImageResource(ic_tiktok);
					}
					else
					{
						// Any value that matches no branch falls back to the launcher icon.
						item_icon.setImageResource(ic_launcher);
					}
				}
				catch (Exception ex) { }

				// Returned even after a caught exception, so a broken entry gives a partly filled
				// row rather than a crash.
				return v;
			}
		
			case 1:
			{
				// Unlike mode 0, this branch has no try block, so a null entry or an empty array
				// at this position throws out of getView.
				LayoutInflater inflater = LayoutInflater.from(getContext());
				View v = inflater.inflate(R.layout.server_item, parent, false);
				
				TextView item_type = (TextView)v.findViewById(R.id.server_item_type);
				TextView servers = (TextView)v.findViewById(R.id.servers);
				TextView item_description = (TextView)v.findViewById(R.id.server_item_name);
				ImageView item_icon = (ImageView)v.findViewById(R.id.server_item_icon);
				// Only element 0 is used to pick the flag, uppercased so the checks below compare
				// one case.
				String country = ((String[])super.getItem(position))[0].toUpperCase();
				// First matching branch wins, and each branch sets both the flag and the
				// server-count text together; where search strings overlap, the earlier branch
				// decides.
				if (country.contains(StringDecoder.decode("", "")))
				{
					item_icon.setImageResource(flag_kr);
					servers.setText(StringDecoder.decode("", ""));
				}
				else if (country.contains(StringDecoder.decode("", "")))
				{
					item_icon.setImageResource(flag_de);
					servers.setText(StringDecoder.decode("", ""));
				}
				else if (country.contains(StringDecoder.decode("", "")))
				{
					item_icon.setImageResource(flag_ph);
					servers.setText(StringDecoder.decode("", ""));
				}
				else if (country.contains(StringDecoder.decode("", "")))
				{
					item_icon.setImageResource(flag_nl);
					servers.setText(StringDecoder.decode("", ""));
				}
				else if (country.contains(StringDecoder.decode("", "")))
				{
					item_icon.setImageResource(flag_fr);
					servers.setText(StringDecoder.decode("", ""));
				}
				else if (country.contains(StringDecoder.decode("", "")))
				{
					item_icon.setImageResource(flag_ge);
					servers.setText(StringDecoder.decode("", ""));
				}
				else if (country.contains(StringDecoder.decode("", "")))
				{
					item_icon.setImageResource(flag_cr);
					servers.setText(StringDecoder.decode("", ""));
				}
				else if (country.contains(StringDecoder.decode("", "")))
				{
					item_icon.setImageResource(flag_cl);
					servers.setText(StringDecoder.decode("", ""));
				}
				else if (country.contains(StringDecoder.decode("", "")))
				{
					item_icon.setImageResource(flag_pl);
					servers.setText(StringDecoder.decode("", ""));
				}
				else if (country.contains(StringDecoder.decode("", "")))
				{
					item_icon.setImageResource(flag_ru);
					servers.setText(StringDecoder.decode("", ""));
				}
				else if (country.contains(StringDecoder.decode("", "")))
				{
					item_icon.setImageResource(flag_tr);
					servers.setText(StringDecoder.decode("", ""));
				}
				else if (!country.contains(StringDecoder.decode("", "")) && country.contains(StringDecoder.decode("", "")))
				{
					item_icon.setImageResource(flag_se);
					servers.setText(StringDecoder.decode("", ""));
				}
				else if (country.contains(StringDecoder.decode("", "")))
				{
					item_icon.setImageResource(flag_it);
					servers.setText(StringDecoder.decode("", ""));
				}
				else if (country.contains(StringDecoder.decode("", "")))
				{
					item_icon.setImageResource(flag_id);
					servers.setText(StringDecoder.decode("", ""));
				}
				else if (country.contains(StringDecoder.decode("", "")))
				{
					item_icon.setImageResource(flag_my);
					servers.setText(StringDecoder.decode("", ""));
				}
				else if (country.contains(StringDecoder.decode("", "")))
				{
					item_icon.setImageResource(flag_th);
					servers.setText(StringDecoder.decode("", ""));
				}
				else if (country.contains(StringDecoder.decode("", "")))
				{
					item_icon.setImageResource(flag_vn);
					servers.setText(StringDecoder.decode("", ""));
				}
				else if (country.contains(StringDecoder.decode("", "")))
				{
					item_icon.setImageResource(flag_hk);
					servers.setText(StringDecoder.decode("", ""));
				}
				else if (country.contains(StringDecoder.decode("", "")))
				{
					item_icon.setImageResource(flag_tw);
					servers.setText(StringDecoder.decode("", ""));
				}
				else if (country.contains(StringDecoder.decode("", "")))
				{
					item_icon.setImageResource(flag_il);
					servers.setText(StringDecoder.decode("", ""));
				}
				else if (country.contains(StringDecoder.decode("", "")))
				{
					item_icon.setImageResource(flag_ke);
					servers.setText(StringDecoder.decode("", ""));
				}
				else if (country.contains(StringDecoder.decode("", "")))
				{
					item_icon.setImageResource(flag_br);
					servers.setText(StringDecoder.decode("", ""));
				}
				else if (country.contains(StringDecoder.decode("", "")))
				{
					item_icon.setImageResource(flag_ca);
					servers.setText(StringDecoder.decode("", ""));
				}
				else if (country.contains(StringDecoder.decode("", "")))
				{
					item_icon.setImageResource(flag_lv);
					servers.setText(StringDecoder.decode("", ""));
				}
				else if (country.contains(StringDecoder.decode("", "")))
				{
					item_icon.setImageResource(flag_au);
					servers.setText(StringDecoder.decode("", ""));
				}
				else if (country.contains(StringDecoder.decode("", "")))
				{
					item_icon.setImageResource(flag_la);
					servers.setText(StringDecoder.decode("", ""));
				}
				else if (country.contains(StringDecoder.decode("", "")))
				{
					item_icon.setImageResource(flag_cz);
					servers.setText(StringDecoder.decode("", ""));
				}
				else if (country.contains(StringDecoder.decode("", "")))
				{
					item_icon.setImageResource(flag_ro);
					servers.setText(StringDecoder.decode("", ""));
				}
				else if (country.contains(StringDecoder.decode("", "")) || country.contains(StringDecoder.decode("", "")))
				{
					item_icon.setImageResource(flag_gb);
					servers.setText(StringDecoder.decode("", ""));
				}
				else if (country.contains(StringDecoder.decode("", "")))
				{
					item_icon.setImageResource(flag_bg);
					servers.setText(StringDecoder.decode("", ""));
				}
				else if (country.contains(StringDecoder.decode("", "")) || country.contains(StringDecoder.decode("", "")))
				{
					item_icon.setImageResource(flag_sg);
					servers.setText(StringDecoder.decode("", ""));
				}
				else if (country.contains(StringDecoder.decode("", "")))
				{
					item_icon.setImageResource(flag_nf);
					servers.setText(StringDecoder.decode("", ""));
				}
				else if (country.contains(StringDecoder.decode("", "")))
				{
					item_icon.setImageResource(flag_us);
					servers.setText(StringDecoder.decode("", ""));
				}
				else if (country.contains(StringDecoder.decode("", "")))
				{
					item_icon.setImageResource(flag_jp);
					servers.setText(StringDecoder.decode("", ""));
				}
				else if (country.contains(StringDecoder.decode("", "")))
				{
					item_icon.setImageResource(flag_in);
					servers.setText(StringDecoder.decode("", ""));
				}
				else if (country.contains(StringDecoder.decode("", "")))
				{
					item_icon.setImageResource(flag_bd);
					servers.setText(StringDecoder.decode("", ""));
				}
				else if (country.contains(StringDecoder.decode("", "")))
				{
					item_icon.setImageResource(flag_sa);
					servers.setText(StringDecoder.decode("", ""));
				}
				else
				{
					// With no match the row shows the launcher icon and the app name in place of a
					// count.
					item_icon.setImageResource(ic_launcher);
					servers.setText(getContext().getString(R.string.app_name));
				}
				
				// The flag is chosen from the item's name, so that name is shown as the description
				item_description.setText(((String[])super.getItem(position))[0]);
				
				// The type label is one of two texts, picked by a single substring check on the
				// same uppercased name.
				if (country.contains(StringDecoder.decode("", "")))
				{
					item_type.setText(StringDecoder.decode("", ""));
				}
				else
				{
					item_type.setText(StringDecoder.decode("", ""));
				}
	
				// Rows in this mode carry no per-row state beyond the set texts and icon, so each
				// call's result depends only on the entry at this position.
				return v;
			}
		}
	}
}
