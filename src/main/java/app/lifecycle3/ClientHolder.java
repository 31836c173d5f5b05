/*
 * Wraps one ApiConnection in a public final field so it can be passed around.
 */
package app.lifecycle3;

public final class ClientHolder {
    public final ApiConnection client;

    public ClientHolder(ApiConnection client) {
        this.client = client;
    }
}
