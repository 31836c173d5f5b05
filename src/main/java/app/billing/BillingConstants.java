/*
 * Holds one integer constant, equal to zero.
 */
package app.billing;

import core.BaseObject;

public final class BillingConstants extends BaseObject {
   public static final int NONE = 0;
}
