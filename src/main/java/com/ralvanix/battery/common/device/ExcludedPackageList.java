/*
 * Supplies a fixed set of package names, mostly system, vendor and VPN apps, built fresh on each
 * call.
 */
package com.ralvanix.battery.common.device;

import java.util.HashSet;
import java.util.Set;

public class ExcludedPackageList
{
    /**
     * A new raw HashSet of strings is built on every call, so a caller can change its copy without
     * affecting others. One name is added twice and the set keeps a single copy, leaving 31
     * entries.
     */
    public static Set getExcludedPackages() {
        final Set set = new HashSet();
        set.add("android");
        set.add("system");
        set.add("com.android.phone");
        set.add("com.android.smspush");
        set.add("com.android.providers.media");
        set.add("com.android.mms");
        set.add("com.android.providers.downloads");
        set.add("com.google.android.gms");
        set.add("com.android.musicfx");
        set.add("com.android.contacts");
        set.add("com.miui.core");
        set.add("com.android.providers.contacts");
        set.add("com.android.incallui");
        set.add("com.sec.android.app.launcher");
        set.add("com.osp.app.signin");
        set.add("com.sec.spp.push");
        set.add("com.sec.android.provider.logsprovider");
        set.add("com.lge.mrg.service");
        set.add("com.lge.ia.task.informant");
        set.add("com.mivamobi.locker");
        set.add("com.astrill.astrillvpn");
        set.add("com.github.shadowsocks");
        set.add("free.vpn.unblock.proxy.vpnmaster");
        set.add("com.jrzheng.supervpnfree");
        set.add("net.openvpn.openvpn");
        set.add("com.easyovpn.easyovpn");
        set.add("org.hola");
        set.add("hotspotshield.android.vpn");
        set.add("com.freevpnintouch");
        set.add("com.aed.droidvpn");
        set.add("com.avast.android.vpn");
        set.add("free.vpn.unblock.proxy.vpnmaster");
        return set;
    }
}
