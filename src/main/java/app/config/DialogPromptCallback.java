package app.config;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import java.util.Objects;

import master.ds.app.activities.OpenVPNClient;

import app.prefs.RemoteConfigTask;
import util.StringDecoder;

public class DialogPromptCallback implements RemoteConfigTask.ResultCallback {
	public final OpenVPNClient client;

	@Override
	public void onPrompt(boolean isError, String msg) {
		if (isError) {
			OpenVPNClient client = this.client;
			Objects.requireNonNull(client);
			AlertDialog.Builder builder = new AlertDialog.Builder(client);
			String title = StringDecoder.decode("", "");
			AlertController.b_2 params = builder.a;
			params.e = title;
			params.g = msg;
			params.n = false;
			String buttonText = StringDecoder.decode("", "");
			ExitAppListener listener = new ExitAppListener(client);
			AlertController.b_2 params2 = builder.a;
			params2.h = buttonText;
			params2.i = listener;
			builder.b();
		}
	}

	public DialogPromptCallback(OpenVPNClient client) {
		this.client = client;
	}
}
