/*
 * Turns a host name into a randomly ordered list of address strings and records the resolved
 * addresses in preferences storage. resolveHost passes an address literal straight through.
 * Otherwise it looks up every address for the name, caches them as one ';'-terminated string and
 * formats each one. It then reorders them with shuffle, which draws from the shared time-seeded
 * Random. A failed lookup is only logged, so the caller gets an empty list.
 */
package com.melvirex.duowan.mobile.framework;

import com.melvirex.duowan.mobile.utils.AddressFormatter;
import com.melvirex.duowan.mobile.utils.AddressValidator;
import com.melvirex.duowan.mobile.utils.PrefStorage;
import com.yy.pushsvc.util.PushLog;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class ServerAddrManager {

    private static final Random random = new Random(System.currentTimeMillis());

    private PrefStorage prefs;

    /**
     * Builds a random permutation by drawing indexes until an unused one appears, so each position
     * of src is copied exactly once. Equal elements at different positions all survive, and an
     * empty src gives an empty list.
     */
    private static <T> List<T> shuffle(List<T> src) {
        List<T> out = new ArrayList<T>();
        int size = src.size();
        Set<Integer> usedIdx = new HashSet<Integer>();
        for (int i = 0; i < src.size(); i++) {
            boolean hasAddNew;
            do {
                int idx = random.nextInt(size);
                // Set.add returns false for an index already taken, which repeats the draw, so the
                // last few picks may retry many times.
                hasAddNew = usedIdx.add(idx);
                if (hasAddNew) {
                    T addrStr = src.get(idx);
                    out.add(addrStr);
                }
            } while (!hasAddNew);
        }
        return out;
    }

    private void cacheAddresses(List<InetAddress> addrs) {
        StringBuilder sb = new StringBuilder();
        for (InetAddress addr : addrs) {
            sb.append(AddressFormatter.format(addr.getAddress())).append(';');
        }
        // Stored as each address followed by ';', for example two addresses give "a;b;". When storage
        // is set, each call replaces the previous cached value.
        if (prefs != null) {
            prefs.preferences.edit().putString(ENTRY.NET_ADDRESS_CACHE.toString(), sb.toString()).commit();
        }
    }

    /**
     * Resolves the host into address strings in random order; an address literal is returned as is.
     */
    public final List<String> resolveHost(String host) {
        List<String> out = new ArrayList<String>();
        if (AddressValidator.isIpAddress(host)) {
            out.add(host);
        } else {
            try {
                List<InetAddress> addrs = Arrays.asList(InetAddress.getAllByName(host));
                cacheAddresses(addrs);
                for (InetAddress addr: addrs) {
                    out.add(AddressFormatter.format(addr.getAddress()));
                }
                // Shuffling after caching means the stored string keeps lookup order while callers
                // get a random order.
                out = shuffle(out);
            } catch (UnknownHostException e) {
                // On failure nothing is cached and out is still the empty list created above.
                PushLog.inst().log("getInetAddress fail " + e.getMessage());
            }
        }
        return out;
    }

    private enum ENTRY {
        NET_ADDRESS_CACHE
    }
}
