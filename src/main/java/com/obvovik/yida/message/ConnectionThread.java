/*
 * Builds a ChatConnection to the chat server on its own thread for the current user, passing the
 * saved "first_token" preference and the service's messageHandler. It then starts a second thread
 * that runs the connection and stores that thread in the service's socketThread field.
 */
package com.obvovik.yida.message;

import android.util.Log;

import com.obvovik.yida.chat.widget.ChatConnection;
import com.obvovik.yida.common.YidaApplication;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.util.PreferenceUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;

class ConnectionThread extends Thread {
	final ReceiveMessageService service;

	ConnectionThread(ReceiveMessageService service) {
		this.service = service;
	}

	@Override
	public void run() {
		ChatConnection conn;
		try {
			conn = new ChatConnection(
					InetAddress.getByName("im.server.example"),
					8080,
					Long.parseLong(User.getInstance().uid),
					(String) PreferenceUtils.getPreference(
							YidaApplication.appContext, "first_token", ""), ""
							+ Long.parseLong(User.getInstance().uid),
					7L, service.messageHandler);

		} catch (UnknownHostException e) {
			// If the host name cannot be resolved, the thread ends here without starting a socket
			// thread, and socketThread is left as it was.
			return;
		}
		Log.d("tag", "11111111111");
		service.socketThread = new Thread(conn);
		service.socketThread.start();
	}
}
