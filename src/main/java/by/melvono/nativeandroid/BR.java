/*
 * Integer ids for three binding variables: 0 for _all, 1 for model, 2 for viewmodel.
 */
package by.melvono.nativeandroid;

public class BR {
  public static final int _all = 0;

  public static final int model = 1;

  public static final int viewmodel = 2;
}
