/*
 * Builds bus entries from the config_bus XML resource. Each BusEntry element gives a host and a
 * class name. The class is loaded by reflection, constructed with the host, initialised and then
 * registered with LFBus.
 */
package com.solradex.base.component.bus;

import android.content.res.XmlResourceParser;

import com.solradex.base.R;
import com.solradex.base.common.LFBaseApplication;

import org.xmlpull.v1.XmlPullParser;

import java.lang.reflect.Constructor;

public class LFBusManager {

    private static final String TAG_BUS_ENTRY = "BusEntry";
    private static final String ATTR_HOST = "host";
    private static final String ATTR_CLASS = "class";

    /**
     * Needs LFBaseApplication.getInstance() to return the application, because the resource is
     * read through it.
     */
    public static void init() {
        XmlResourceParser xmlResourceParser = LFBaseApplication.getInstance().getResources().getXml(R.xml.config_bus);
        int eventType = 0;

        try {
            eventType = xmlResourceParser.getEventType();

            while (true) {
                if (eventType == XmlPullParser.END_DOCUMENT) {
                    break;
                }

                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String startTag = xmlResourceParser.getName();
                        // The tag name is matched without regard to case. Other tags are passed
                        // over.
                        if (TAG_BUS_ENTRY.equalsIgnoreCase(startTag)) {
                            String host = xmlResourceParser.getAttributeValue(null, ATTR_HOST);
                            String clazzPath = xmlResourceParser.getAttributeValue(null, ATTR_CLASS);
                            // A failure for one entry is printed and skipped, so later entries
                            // still load. Such failures include an unknown class, no matching
                            // constructor, or an exception thrown by init.
                            try {
                                Class<BusEntry> clazz = (Class<BusEntry>) Class.forName(clazzPath);
                                // The class must have a public constructor that takes one String;
                                // the host attribute is passed to it.
                                Constructor<BusEntry> constructor = clazz.getConstructor(String.class);
                                BusEntry busEntry = constructor.newInstance(host);
                                // init runs before register.
                                busEntry.init();
                                LFBus.register(busEntry);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                }
                eventType = xmlResourceParser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
