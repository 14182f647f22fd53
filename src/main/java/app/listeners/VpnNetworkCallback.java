package app.listeners;

import android.net.ConnectivityManager;
import android.net.Network;

/**
 * Network callback with kind choosing the action. Kind 1 watches VPN networks for a
 * BaseSecureActivity and reports one that comes up as a violation, on the UI thread.
 */
public final class VpnNetworkCallback extends ConnectivityManager.NetworkCallback implements Runnable {
    public final int kind;
    public final Object owner;

    public VpnNetworkCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onAvailable(Network network) {
        if (this.kind == 1) ((BaseSecureActivity) this.owner).runOnUiThread(this);
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                ((BaseSecureActivity) this.owner).handleViolation("VPN Active");
                break;
            default:
                break;
        }
    }
}
