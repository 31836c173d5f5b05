/*
 * Exposes one shared Feature instance and a one-element array holding it.
 */
package app.billing;

import common.Feature;

public final class BillingSingletons {
   public static final Feature defaultInstance = new Feature();
   public static final Feature[] instances = new Feature[]{defaultInstance};
}
