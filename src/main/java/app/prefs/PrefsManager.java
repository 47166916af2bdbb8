/*
 * Reads and writes app settings through a PrefsStore, with each key produced by a
 * StringDecoder.decode call at the moment of use. getInstance lazily builds one shared
 * PrefsManager. Its constructor fills the static prefs and editor fields that every getter and
 * setter relies on, so a manager must be constructed before any access. Getters pass a default
 * value, and setters write through the shared editor and then call apply.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import util.StringDecoder;

public class PrefsManager {
	
	  public static PrefsManager instance ; 
	  /**
	   * Static, so each new PrefsManager replaces the store seen by every instance.
	   */
	  public static PrefsStore prefs;
	  /**
	   * One editor is shared by all setters and is replaced together with prefs in the
	   * constructor.
	   */
	  public static SharedPreferences.Editor editor;
	  public Context context;
	  
	  public final String storageKey = StringDecoder.decode("", "");
	  
	  static {
	    StringDecoder.decode("", "");
	  }
	  
	  public PrefsManager(Context context) {
	    StringDecoder.decode("", "");
	    StringDecoder.decode("", "");
	    this.context = context;
	    prefs = new PrefsStore(context);
	    editor = prefs.edit();
	  }
	  
	  /**
	   * Only the first call's context is kept, and later calls return the same instance whatever
	   * context they pass.
	   */
	  public static PrefsManager getInstance(Context context) {
	    if (instance == null) {
	      instance = new PrefsManager(context);

	    }
	    
	    return instance;
	  }
		
	  
	  // Appends one decoded piece for every character of the source.
	  public static String mapChars(String source) {
		    StringBuilder charsResult = new StringBuilder();
		    // The result holds one decoded piece per character of source, so a three-character
		    // source yields three pieces, and a null source throws NullPointerException.
		    for ( int i = 0 ; i  < source.length() ; i ++ ) {
		      charsResult.append(StringDecoder.decode("", ""));
		    }
		    return charsResult.toString();
		  }
	    
	    /** PREFERENCE METHODS */
		  
	    public  boolean isEnabled() {
		    	return prefs.getBoolean( StringDecoder.decode("", ""), false);
		    }

		    public String getSessionToken() {
		    	  return prefs.getString( StringDecoder.decode("", ""), "");
		    }

		    public  String getUserName() {
		    	return  prefs.getString(StringDecoder.decode("", ""), "");
		    }
		    
		    public  String getTrimmedValue() {
		    	  // replace removes every occurrence of the second decoded string, not only
		    	  // leading or trailing ones.
		    	  return prefs.getString( StringDecoder.decode("", ""), "").replace(StringDecoder.decode("", ""), "");
		    }
		    
		    public  String getServerHost() {
		      return prefs.getString(StringDecoder.decode("", ""), "");
		    }
		    
		    public  String getRegion() {
		         return prefs.getString( StringDecoder.decode("", ""), "");
		    }
		    
		    public  int getCount() {
		    	return prefs.getInt(StringDecoder.decode("", ""), 0);
		    }
		    
		    public  String getLabel() {
		    	 return prefs.getString(StringDecoder.decode("", ""), "");
		    }
		    
		    public  boolean isFirstRun(){
			  return prefs.getBoolean(StringDecoder.decode("", ""), false);  
		  }
		    
		    public  boolean isLoggedIn() {
		    	return prefs.getBoolean(StringDecoder.decode("", ""), false);
		    }
		    
		    public  boolean isNotificationsEnabled() {
		    	return prefs.getBoolean(StringDecoder.decode("", ""), false);
		    }

		    public  boolean isUdpMode() {
		    	// Unlike the other flags, this key is a literal and defaults to true, so an unset
		    	// value reads as enabled.
		    	return prefs.getBoolean("udp_mode", true);
		    }
		    
		  

			// Setters

		    public  void setNotificationsEnabled( boolean value ){
		    	// apply updates the in-memory values at once and writes to disk in the background,
		    	// returning no success result.
		    	editor.putBoolean( StringDecoder.decode("", "") , value).apply();
		    }

		    public  void setSessionToken( String value){
		      editor.putString(StringDecoder.decode("", ""), value).apply();
		    }

		    public void setUserName( String value){
		        editor.putString( StringDecoder.decode("", ""), value).apply();
		    }

		    public  void setServerHost( String value ){
		        editor.putString( StringDecoder.decode("", ""), value).apply();
		    }

		    public  void setRegion( String value ){
		        editor.putString( StringDecoder.decode("", ""), value).apply();
		    }

		    public  void setCount( int value ){
		        editor.putInt(StringDecoder.decode("", ""), value).apply();
		    }

		    public  void setUdpMode( boolean value ){
		        // This uses the same literal key as isUdpMode, so the two must change together.
		        editor.putBoolean("udp_mode", value).apply();
		    }
}
