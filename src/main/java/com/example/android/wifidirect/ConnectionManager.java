/*
 * Runs the socket side of a Wi-Fi Direct match on its own thread. onConnectionInfoAvailable starts
 * play, which opens the socket, tells P2PWrapper and AppActivity about the match, then passes each
 * received line to P2PWrapper until the stream ends or fails. send writes from any thread through
 * the shared writer, and close tears the match down from either side; the volatile fields are
 * shared between those threads.
 */
package com.example.android.wifidirect;

import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.util.Log;

import com.dorbenia.monstermath.p2p.P2PWrapper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;

import org.cocos2dx.cpp.AppActivity;

/**
 * Once a group is formed, the group owner listens on PORT and the other device connects to the owner.
 * Each line is one message; what arrives goes to the game.
 */
public class ConnectionManager implements WifiP2pManager.ConnectionInfoListener {

    private static final String TAG = "ConnectionManager";

    public static final int PORT = 8988;

    private static final ConnectionManager connectionManager = new ConnectionManager();

    private volatile boolean matchFound;
    private volatile Thread connection;
    private volatile Socket socket;
    private volatile PrintWriter writer;

    private ConnectionManager() { }

    public static ConnectionManager getInstance() {
        return connectionManager;
    }

    public boolean isMatchFound() {
        return matchFound;
    }

    @Override
    public void onConnectionInfoAvailable(final WifiP2pInfo info) {
        // Drops info with no formed group, and repeated broadcasts while a connection thread is
        // still running, so a live match is not opened twice.
        if (info == null || !info.groupFormed || (connection != null && connection.isAlive())) {
            return;
        }
        connection = new Thread(() -> play(info));
        connection.start();
    }

    private void play(WifiP2pInfo info) {
        try {
            if (info.isGroupOwner) {
                // The server socket closes right after the first accept, so only one peer is
                // taken, while the accepted socket stays open.
                try (ServerSocket serverSocket = new ServerSocket(PORT)) {
                    socket = serverSocket.accept();
                }
            } else {
                socket = new Socket(info.groupOwnerAddress, PORT);
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            // With autoflush on, each println from send goes out at once.
            writer = new PrintWriter(socket.getOutputStream(), true);
            // Set before the callbacks, so isMatchFound is already true when the game hears of the
            // match.
            matchFound = true;
            P2PWrapper.foundMatchWithMinPlayersMaxPlayerViewControllerDelegate();
            AppActivity.getInstance().onMatchFound();

            String message;
            while ((message = reader.readLine()) != null) {
                P2PWrapper.receiveMessage(message);
            }
        } catch (IOException e) {
            Log.w(TAG, "Connection ended", e);
        }
        // A connection that this side closed has already cleared matchFound: the game is not told.
        boolean disconnected = matchFound;
        close();
        if (disconnected) {
            P2PWrapper.afterDisconnect();
        }
    }

    public void send(String message) {
        // Read once into a local because close may null the field from another thread between the
        // check and the write.
        PrintWriter out = writer;
        if (out == null) {
            Log.w(TAG, "No player to send to: " + message);
        } else {
            out.println(message);
        }
    }

    public void close() {
        // Clearing this first is what lets play skip afterDisconnect; closing the socket then ends
        // play's blocked readLine.
        matchFound = false;
        writer = null;
        Socket closing = socket;
        socket = null;
        if (closing != null) {
            try {
                closing.close();
            } catch (IOException e) {
                Log.w(TAG, "Close failed", e);
            }
        }
    }
}
