/*
 * Singleton holding the Wi-Fi P2P manager, the channel and the registered context. startReceiver
 * must come before discoverPeers and connect, because they use manager and channel. Peer-change
 * broadcasts are answered to the listener last passed to discoverPeers, and connection-change
 * broadcasts request connection info for ConnectionManager. stopReceiver unregisters the receiver
 * and closes any match.
 */
package com.example.android.wifidirect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pManager;

/**
 * The Wi-Fi P2P broadcast receiver and channel: finds nearby players, connects to one and hands the
 * connection info to ConnectionManager.
 */
public class P2PManager extends BroadcastReceiver {

    private static final P2PManager p2pManager = new P2PManager();

    private Context context;
    private WifiP2pManager manager;
    private WifiP2pManager.Channel channel;
    private WifiP2pManager.PeerListListener peerListListener;

    private P2PManager() { }

    public static P2PManager getInstance() {
        return p2pManager;
    }

    public void startReceiver(Context context) {
        // Stopping first means a second start neither registers the receiver twice nor keeps an
        // old match open.
        stopReceiver();
        this.context = context;
        manager = (WifiP2pManager) context.getSystemService(Context.WIFI_P2P_SERVICE);
        channel = manager.initialize(context, context.getMainLooper(), null);
        IntentFilter filter = new IntentFilter(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION);
        filter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
        context.registerReceiver(this, filter);
    }

    public void discoverPeers(WifiP2pManager.PeerListListener listener) {
        peerListListener = listener;
        // Results come back as PEERS_CHANGED broadcasts, which onReceive turns into a requestPeers
        // call to this listener; with a null action listener, failures go unreported.
        manager.discoverPeers(channel, null);
    }

    public void connect(WifiP2pDevice device) {
        WifiP2pConfig config = new WifiP2pConfig();
        config.deviceAddress = device.deviceAddress;
        manager.connect(channel, config, null);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION.equals(intent.getAction())) {
            manager.requestPeers(channel, peerListListener);
        } else {
            manager.requestConnectionInfo(channel, ConnectionManager.getInstance());
        }
    }

    public void sendMessage(String message) {
        ConnectionManager.getInstance().send(message);
    }

    public void stopReceiver() {
        // context doubles as the registered flag, so a second stop does not unregister again,
        // while close runs every time.
        if (context != null) {
            context.unregisterReceiver(this);
            context = null;
        }
        ConnectionManager.getInstance().close();
    }
}
