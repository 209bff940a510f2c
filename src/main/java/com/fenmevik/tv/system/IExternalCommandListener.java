package com.fenmevik.tv.system;

import com.fenmevik.tv.common.ConfigValue;

public interface IExternalCommandListener {
    void onExternalCommand(int action, ConfigValue value);
}
