package com.ociweb.vxssiop;

import org.jacorb.orb.iiop.IIOPFactories;
import org.jacorb.orb.iiop.IIOPProfile;
import org.omg.ETF.Profile;

/**
 * Stand-in for the security transport's factories: the transport here is plain IIOP. An
 * address corbaloc:vxssiop:host:port:key resolves to the IIOP profile of host:port with object
 * key "key" (JacORB hands over the part of the key before its first '/' with the address).
 */
public class VxSSIOPFactories extends IIOPFactories {
    public Profile decode_corbaloc(String corbaloc) {
        if (!corbaloc.toLowerCase().startsWith("vxssiop:")) {
            return super.decode_corbaloc(corbaloc);
        }
        String[] parts = corbaloc.split(":", 4);
        if (parts.length < 3) {
            throw new IllegalArgumentException("Illegal vxssiop address: " + corbaloc);
        }
        IIOPProfile result = new KeyedProfile("iiop:" + parts[1] + ":" + parts[2],
                parts.length == 4 ? parts[3] + "/" : "");
        try {
            result.configure(configuration);
        } catch (org.jacorb.config.ConfigurationException e) {
            throw new org.omg.CORBA.INTERNAL(e.toString());
        }
        return result;
    }

    /** An IIOP profile whose object key starts with the part of the key held in the address. */
    private static class KeyedProfile extends IIOPProfile {
        private final String keyStart;

        KeyedProfile(String corbaloc, String keyStart) {
            super(corbaloc);
            this.keyStart = keyStart;
        }

        public void set_object_key(byte[] key) {
            byte[] start = keyStart.getBytes();
            byte[] whole = new byte[start.length + key.length];
            System.arraycopy(start, 0, whole, 0, start.length);
            System.arraycopy(key, 0, whole, start.length, key.length);
            super.set_object_key(whole);
        }
    }
}
