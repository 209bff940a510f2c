/*
 * Stand-in (not the vendor's code): the TV's configuration, system and factory services
 * (com.android.systemui/com.fenmevik.tv.service.ConfigurationService, SystemService,
 * FactoryService) that com.fenmevik.tv.SystemManager binds. The configuration service answers the
 * product facts (name, version, region) as string values; the factory service holds its values in
 * memory. TvHost registers them for binding.
 */
package standin;

import android.os.IBinder;

import com.fenmevik.tv.common.ConfigValue;
import com.fenmevik.tv.service.IConfigurationRemoteService;
import com.fenmevik.tv.service.IConfigurationServiceObserver;
import com.fenmevik.tv.service.IFactoryRemoteService;
import com.fenmevik.tv.service.ISystemRemoteService;
import com.fenmevik.tv.service.ISystemServiceObserver;

import java.util.HashMap;
import java.util.Map;

public final class TvSystemServices {
    public static final String PACKAGE = "com.android.systemui";
    public static final String PRODUCT_NAME = "LED55K380U";
    public static final String PRODUCT_VERSION = "V0000.06.00R.K0612";
    public static final String PRODUCT_REGION = "CHINA-CMN";

    private TvSystemServices() {
    }

    /** The configuration service: product name (0x1000007), version (0x1000008), region (0x1000009). */
    public static IBinder configuration() {
        final Map<Integer, ConfigValue> values = new HashMap<>();
        values.put(16777223, new ConfigValue(PRODUCT_NAME));
        values.put(16777224, new ConfigValue(PRODUCT_VERSION));
        values.put(16777225, new ConfigValue(PRODUCT_REGION));
        return new IConfigurationRemoteService.Stub() {
            @Override
            public boolean isActive() {
                return true;
            }

            @Override
            public boolean resetConfig(int resetType) {
                return false;
            }

            @Override
            public ConfigValue getConfigValue(int path, int sid, int type) {
                return values.get(sid);
            }

            @Override
            public boolean setConfigValue(int path, int sid, ConfigValue value) {
                values.put(sid, value);
                return true;
            }

            @Override
            public void registerObserver(IConfigurationServiceObserver observer) {
            }
        };
    }

    public static IBinder system() {
        return new ISystemRemoteService.Stub() {
            @Override
            public void registerObserver(ISystemServiceObserver observer) {
            }

            @Override
            public boolean writeToExternalControl(int action, byte[] data, int length) {
                return true;
            }
        };
    }

    public static IBinder factory() {
        final Map<Integer, Integer> values = new HashMap<>();
        return new IFactoryRemoteService.Stub() {
            public IBinder asBinder() {
                return this;
            }

            public String[] getFactoryItemNames() {
                return new String[0];
            }

            public void masterClear() {
            }

            public int setFactoryValues(int id, int index, int[] v) {
                return 0;
            }

            public int[] getFactoryTable(int id, int value) {
                return new int[0];
            }

            public int setFactoryOption(int index, boolean value) {
                values.put(index, value ? 1 : 0);
                return 0;
            }

            public int getFactoryValue(int index) {
                return values.getOrDefault(index, 0);
            }

            public int writeFactoryTable(int[] table) {
                return 0;
            }

            public boolean setFactoryMode(boolean enable) {
                return true;
            }

            public boolean checkFactoryItem(int index, int value) {
                return values.getOrDefault(index, 0) == value;
            }

            public int getFactoryStatus(int status) {
                return 0;
            }

            public int adjustFactoryValue(int index, boolean add) {
                values.put(index, values.getOrDefault(index, 0) + (add ? 1 : -1));
                return values.get(index);
            }

            public boolean checkFactoryRange(int index, int value) {
                return true;
            }
        };
    }
}
