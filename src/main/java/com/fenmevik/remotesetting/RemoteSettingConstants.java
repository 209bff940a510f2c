/*
 * Groups three empty nested final classes under one constant holder class.
 */
package com.fenmevik.remotesetting;

public final class RemoteSettingConstants {

    public static final class RootMenuToken {
    }

    public static final class SubMenuType {
    }

    public static final class ViewType {
    }

}
