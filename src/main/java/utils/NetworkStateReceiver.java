/*
 * Turns connectivity broadcasts into callbacks that fire only on a change. onReceive asks
 * NetworkCheck for the current state and notifies every listener only when it differs from the
 * last one seen. A listener added later is told the known state at once.
 */
package utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Connectivity broadcast receiver: tells its listeners when the network becomes available or is
 * lost (register it for ConnectivityManager.CONNECTIVITY_ACTION).
 */
public class NetworkStateReceiver extends BroadcastReceiver {

	public interface NetworkStateReceiverListener {
		void networkAvailable();

		void networkUnavailable();
	}

	private final Set<NetworkStateReceiverListener> listeners = new HashSet<NetworkStateReceiverListener>();
	/**
	 * Null until the first broadcast, so notifyState stays silent until a state is known.
	 */
	private Boolean connected = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			return;
		}
		boolean now = NetworkCheck.checkNetworkConnection(context);
		// Same state as last time, so no listener is called again.
		if (connected != null && connected == now) {
			return;
		}
		connected = now;
		for (NetworkStateReceiverListener listener : listeners) {
			notifyState(listener);
		}
	}

	public void addListener(NetworkStateReceiverListener listener) {
		listeners.add(listener);
		// Called even when the listener was already in the set, so adding it twice calls it twice.
		notifyState(listener);
	}

	public void removeListener(NetworkStateReceiverListener listener) {
		listeners.remove(listener);
	}

	private void notifyState(NetworkStateReceiverListener listener) {
		if (connected == null) {
			return;
		}
		if (connected) {
			listener.networkAvailable();
		} else {
			listener.networkUnavailable();
		}
	}
}
