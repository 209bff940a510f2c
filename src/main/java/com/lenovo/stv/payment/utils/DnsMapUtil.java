/*
 * Holds a static table of 27 host names paired with mirror host names, plus the host selection
 * step that UrlUtil.convertUrl calls. The single instance is built on the first getInstance call
 * with the context passed then, and later contexts are ignored. Construction reads a device flag
 * and then fills the table.
 */
package com.lenovo.stv.payment.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.HashMap;
import java.util.Map;

public class DnsMapUtil {
    /**
     * Static, so it is shared by every instance; mapAdd writes into it, and a repeated put of the
     * same key keeps the last value.
     */
    static Map<String, String> dnsMap = new HashMap<String, String>();
    private static DnsMapUtil dnsMapUtil;
    private static int isBack;

    /**
     * On devices whose upper-cased model name contains the marker, the flag comes from the global
     * setting "domain_map", which defaults to 0 when unset. On any other model it is fixed at 1.
     */
    private DnsMapUtil(Context context) {
        if (Build.MODEL.toUpperCase().contains("SCI5")) {
            isBack = Settings.Global.getInt(context.getContentResolver(), "domain_map", 0);
        } else {
            isBack = 1;
        }
        mapAdd();
    }

    public static DnsMapUtil getInstance(Context context) {
        if (dnsMapUtil == null) {
            dnsMapUtil = new DnsMapUtil(context);
        }
        return dnsMapUtil;
    }

    private void mapAdd() {
        dnsMap.put("xiangmei.17tv.com", "node01.mirror.example");
        dnsMap.put("tvui.17tv.com", "node02.mirror.example");
        dnsMap.put("tvmgr.api.17tv.com", "node03.mirror.example");
        dnsMap.put("statistics.api.17tv.com", "node04.mirror.example");
        dnsMap.put("payment.api.17tv.com", "node05.mirror.example");
        dnsMap.put("lid.api.17tv.com", "node06.mirror.example");
        dnsMap.put("huma.api.17tv.com", "node07.mirror.example");
        dnsMap.put("speed.17tv.com", "node08.mirror.example");
        dnsMap.put("sql.tjleap.lenovomm.com", "node09.mirror.example");
        dnsMap.put("fsr.lenovomm.com", "node10.mirror.example");
        dnsMap.put("fus.lenovomm.com", "node11.mirror.example");
        dnsMap.put("dsp.lenovo.com.cn", "node12.mirror.example");
        dnsMap.put("ams.lenovomm.com", "node13.mirror.example");
        dnsMap.put("apk.lenovomm.com", "node14.mirror.example");
        dnsMap.put("img.lenovomm.com", "node15.mirror.example");
        dnsMap.put("weixin.byhow.com", "node16.mirror.example");
        dnsMap.put("h5.lex.lenovo.com.cn", "node17.mirror.example");
        dnsMap.put("tv.lex.lenovo.com.cn", "node18.mirror.example");
        dnsMap.put("api.lex.lenovo.com.cn", "node19.mirror.example");
        dnsMap.put("push.lex.lenovo.com.cn", "node20.mirror.example");
        dnsMap.put("sus.lex.lenovo.com.cn", "node21.mirror.example");
        dnsMap.put("s.api.aispeech.com", "node22.mirror.example");
        dnsMap.put("media.lily.tvxio.com", "node23.mirror.example");
        dnsMap.put("uss.lenovomm.com", "node24.mirror.example");
        dnsMap.put("dcagent.mecdn.synacast.com", "node25.mirror.example");
        dnsMap.put("pcsdpay.lenovo.com.cn", "node26.mirror.example");
        dnsMap.put("api.17tv.com", "node27.mirror.example");
    }

    /**
     * Returns its argument as is and does not read the table, so convertUrl yields the URL it was
     * given.
     */
    public String select(String host) {
        return host;
    }
}
