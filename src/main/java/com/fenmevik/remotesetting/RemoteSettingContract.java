/*
 * Contract class inheriting the standard BaseColumns _ID and _COUNT names.
 */
package com.fenmevik.remotesetting;

import android.provider.BaseColumns;

public class RemoteSettingContract implements BaseColumns {

}
