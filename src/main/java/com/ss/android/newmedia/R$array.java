/*
 * Integer ids for four array resources, resolved at runtime through the platform's resource
 * lookup.
 */
package com.ss.android.newmedia;

public final class R$array {
    public static final int account_avatar_type = 2131623938;
    public static final int download_choices = 2131623936;
    public static final int guide_pictures = 2131623939;
    public static final int why_pictures = 2131623937;
}
