/*
 * Pairs an error result with a request id; the result passes through Preconditions.checkNotNull
 * before any field is set.
 */
package app.lifecycle3;

import app.signin.Preconditions;
import common.ErrorResult;

public final class ResultKey {
    public final ErrorResult result;
    public final int requestId;

    public ResultKey(ErrorResult result, int requestId) {
        Preconditions.checkNotNull(result);
        this.result = result;
        this.requestId = requestId;
    }
}
