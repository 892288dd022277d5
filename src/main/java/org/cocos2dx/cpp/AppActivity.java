/*
 * Game activity that keeps a static reference to its latest instance, so non-UI code such as
 * ConnectionManager can reach it, and that shows the find-match dialog. showDialog fills a player
 * list from peer discovery and starts the P2P receiver, and onMatchFound dismisses the dialog.
 * Both post their work to the UI thread, so they may be called from any thread.
 */
package org.cocos2dx.cpp;

import android.app.AlertDialog;
import android.net.wifi.p2p.WifiP2pDevice;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorbenia.monstermath.p2p.P2PWrapper;
import com.example.android.wifidirect.P2PManager;

import java.util.ArrayList;
import java.util.List;

public class AppActivity extends RegisterSDKActivity {

    private static AppActivity instance;

    private AlertDialog findMatchDialog;

    public static AppActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so getInstance already returns this activity during the base
        // class's launch work.
        instance = this;
        super.onCreate(savedInstanceState);
    }

    /**
     * The find-match dialog: picking a nearby player connects to it; the dialog stays until a match.
     */
    public void showDialog() {
        runOnUiThread(() -> {
            // devices and the adapter are filled in the same order, so a clicked position picks
            // the matching device.
            final List<WifiP2pDevice> devices = new ArrayList<>();
            final ArrayAdapter<String> playerNames = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
            ListView players = new ListView(this);
            players.setId(android.R.id.list);
            players.setAdapter(playerNames);
            players.setOnItemClickListener((parent, view, position, id) -> P2PManager.getInstance().connect(devices.get(position)));

            findMatchDialog = new AlertDialog.Builder(this)
                    .setTitle("Find a player")
                    .setView(players)
                    .setNegativeButton("Cancel", (dialog, which) -> {
                        // Cancel closes any half-made connection and stops the receiver before
                        // telling the game no match was found.
                        P2PManager.getInstance().stopReceiver();
                        P2PWrapper.exitFindMatchWithoutSuccess();
                    })
                    .show();

            // startReceiver sets up the manager and channel that discoverPeers uses, so it must
            // come first.
            P2PManager.getInstance().startReceiver(this);
            P2PManager.getInstance().discoverPeers(peers -> {
                devices.clear();
                devices.addAll(peers.getDeviceList());
                playerNames.clear();
                for (WifiP2pDevice device : devices) {
                    playerNames.add(device.deviceName);
                }
            });
        });
    }

    public void onMatchFound() {
        runOnUiThread(() -> {
            // Null before any showDialog call, so a match found without the dialog changes
            // nothing.
            if (findMatchDialog != null) {
                findMatchDialog.dismiss();
            }
        });
    }
}
