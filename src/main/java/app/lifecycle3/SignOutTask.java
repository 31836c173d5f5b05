/*
 * Disconnects the holder's API client with a reason built from the client's runtime class name,
 * e.g. "a.B disconnecting because it was signed out."
 */
package app.lifecycle3;

import api.ApiDefinition;

public final class SignOutTask implements Runnable {
    public final ClientHolder client;

    public SignOutTask(ClientHolder client) {
        this.client = client;
    }

    @Override
    public final void run() {
        ApiDefinition.Client apiClient = this.client.client.apiClient;
        apiClient.disconnect(apiClient.getClass().getName().concat(" disconnecting because it was signed out."));
    }
}
