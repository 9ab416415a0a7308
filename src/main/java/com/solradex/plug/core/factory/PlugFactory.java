/*
 * Builds one plugin object per feature area from a name-to-class map read out of the plugin XML
 * resource. When a key has no configured class, it falls back to a matching empty implementation.
 * The constructor fills the map once. Each create method then goes through getInstance, which
 * caches one object per key, so repeated calls return the same instance. The other methods create
 * fragments from a class name and call fragment methods by name through reflection.
 */
package com.solradex.plug.core.factory;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.support.v4.app.Fragment;

import com.solradex.base.common.LFApplication;
import com.solradex.plug.core.R;
import com.solradex.plug.core.empty.DiscoveryEmpty;
import com.solradex.plug.core.empty.EmptyFragment;
import com.solradex.plug.core.empty.H5Empty;
import com.solradex.plug.core.empty.ImEmpty;
import com.solradex.plug.core.empty.LandlordEmpty;
import com.solradex.plug.core.empty.MapEmpty;
import com.solradex.plug.core.empty.PayEmpty;
import com.solradex.plug.core.empty.RentEmpty;
import com.solradex.plug.core.empty.SearchEmpty;
import com.solradex.plug.core.empty.UserEmpty;
import com.solradex.plug.core.plugin.DiscoveryPlugin;
import com.solradex.plug.core.plugin.H5Plugin;
import com.solradex.plug.core.plugin.ImPlugin;
import com.solradex.plug.core.plugin.LandlordPlugin;
import com.solradex.plug.core.plugin.MapPlugin;
import com.solradex.plug.core.plugin.PayPlugin;
import com.solradex.plug.core.plugin.RentPlugin;
import com.solradex.plug.core.plugin.SearchPlugin;
import com.solradex.plug.core.plugin.UserPlugin;

import org.xmlpull.v1.XmlPullParser;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 边缘包类反射获取实例
 */
public class PlugFactory implements IFactory {

    /**
     * Keys looked up in the map built from the name attributes of the XML Plug entries; each
     * create method uses exactly one.
     */
    private static final String PLUGIN_USER = "user";
    private static final String PLUGIN_LANDLORD = "landlord";
    private static final String PLUGIN_H5 = "h5";
    private static final String PLUGIN_MAP = "map";
    private static final String PLUGIN_IM = "im";
    private static final String PLUGIN_SEARCH = "search";
    private static final String PLUGIN_DISCOVERY = "discovery";
    private static final String PLUGIN_RENT = "rent";
    private static final String PLUGIN_PAY = "pay";

    protected PlugFactory() {
        try {
            // Load failures are only printed. Because loadPlug creates both maps before anything
            // else, later failures keep whatever entries were already read, and keys not read fall
            // back to the empty defaults.
            loadPlug();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public UserPlugin createUserPlug() {
        return getInstance(PLUGIN_USER, UserEmpty.class);
    }

    @Override
    public LandlordPlugin createLandLordPlug() {
        return getInstance(PLUGIN_LANDLORD, LandlordEmpty.class);
    }

    @Override
    public H5Plugin createH5Plug() {
        return getInstance(PLUGIN_H5, H5Empty.class);
    }

    @Override
    public MapPlugin createMapPlug() {
        return getInstance(PLUGIN_MAP, MapEmpty.class);
    }

    @Override
    public ImPlugin createImPlug() {
        return getInstance(PLUGIN_IM, ImEmpty.class);
    }

    @Override
    public SearchPlugin createSearchPlugin() {
        return getInstance(PLUGIN_SEARCH, SearchEmpty.class);
    }

    @Override
    public DiscoveryPlugin createDiscoveryPlugin() {
        return getInstance(PLUGIN_DISCOVERY, DiscoveryEmpty.class);
    }

    @Override
    public RentPlugin createRentPlug() {
        return getInstance(PLUGIN_RENT, RentEmpty.class);
    }

    @Override
    public PayPlugin createPayPlug() {
        return getInstance(PLUGIN_PAY, PayEmpty.class);
    }

    @Override
    public Fragment getFragment(String className) {
        try {
            // Needs a fully qualified name and a public no-argument constructor. An unknown name,
            // a non-Fragment class or a failing constructor all end in an EmptyFragment, so this
            // never returns null.
            Class claz = Class.forName(className);
            if (Fragment.class.isAssignableFrom(claz)) {
                return (Fragment) claz.newInstance();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new EmptyFragment();
    }

    @Override
    public void invokeVoid(Fragment instance, String methodName, Object... params) {
        Class claz = instance.getClass();
        Method[] methods = claz.getMethods();
        Class[] paras;
        Method method;
        // Every public method, inherited ones included, whose name matches and whose parameter
        // count equals the number of params is invoked, in getMethods order. Argument types are
        // not compared, so a type mismatch throws inside invoke, is printed, and the scan
        // continues.
        for (int i = 0; i < methods.length; i++) {
            method = methods[i];
            try {
                if (methodName.equals(method.getName())) {
                    paras = method.getParameterTypes();
                    if (paras == null && null == params) {
                        method.invoke(instance);
                    }
                    if ((null != paras) && (null != params) && paras.length == params.length) {
                        method.invoke(instance, params);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public <T> T invokeValue(Fragment instance, String methodName, Object... params) {
        if (instance == null) return null;
        Class clazz = instance.getClass();
        Method[] methods = clazz.getMethods();
        Class[] paras;
        Method method;
        // Unlike invokeVoid, this returns the result of the first matching method that runs
        // without throwing; if none match or all throw, it returns null. The cast to T is
        // unchecked, so a wrong T only fails where the caller uses the value.
        for (int i = 0; i < methods.length; i++) {
            method = methods[i];
            try {
                if (methodName.equals(method.getName())) {
                    paras = method.getParameterTypes();
                    if (paras == null && null == params) {
                        return (T) method.invoke(instance);
                    }
                    if ((null != paras) && (null != params) && paras.length == params.length) {
                        return (T) method.invoke(instance, params);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Configured plugin class per key, filled only by loadPlug.
     */
    private Map<String, Class<?>> plugs;
    /**
     * Cache of created plugin objects per key. Only successful creations are stored, so a failed
     * creation is tried again on the next call.
     */
    private Map<String, Object> instances;

    private <T> T getInstance(String key, Class<T> def) {
        // The cached object comes first, so a second createMapPlug call returns the same object as
        // the first.
        T obj = (T) instances.get(key);
        if (obj != null) return obj;

        Class<T> claz = (Class<T>) plugs.get(key);
        T value = null;
        try {
            // A configured class wins; otherwise the empty default is built. Either needs a public
            // no-argument constructor, and if construction throws, null is returned and nothing is
            // cached.
            value = claz != null ? claz.newInstance() : def.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (value != null) {
            instances.put(key, value);
        }
        return value;
    }

    private void loadPlug() throws Exception {
        plugs = new HashMap<>();
        instances = new HashMap<>();
        Resources res = LFApplication.getIns().getResources();
        XmlResourceParser xml = res.getXml(R.xml.plugin);

        String key = null;
        Class<?> plugClass = null;
        int type = xml.getEventType();
        // Walks the parser events. A Plug start tag, matched case-insensitively, records the name
        // and class, and the matching end tag commits the pair, so an entry is stored only when
        // both were resolved.
        while (type != XmlPullParser.END_DOCUMENT) {
            try {
                String name = xml.getName();
                switch (type) {
                    case XmlPullParser.START_TAG:
                        if ("Plug".equalsIgnoreCase(name)) {
                            key = xml.getAttributeValue(null, "name");
                            // If the named class cannot be found, Class.forName throws and the
                            // catch clears the pending pair. That key is then left out, and its
                            // create method falls back to the empty default.
                            plugClass = Class.forName(xml.getAttributeValue(null, "class"));
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("Plug".equalsIgnoreCase(name) && key != null && plugClass != null) {
                            // A later Plug entry with the same name replaces the earlier class.
                            plugs.put(key, plugClass);
                            key = null;
                            plugClass = null;
                        }
                        break;
                }
            } catch (Exception ex) {
                key = null;
                plugClass = null;
            }
            // Exceptions from next() fall outside the per-event catch, so they end the parse and
            // reach the constructor.
            type = xml.next();
        }
    }
}
