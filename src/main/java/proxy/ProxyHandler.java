package proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

/**
 * Dynamic proxy handler that forwards calls to one of several implementation
 * instances and can switch the active one.
 *
 * A dedicated method without parameters returns the current implementation;
 * a dedicated method with a single Class argument switches to the instance of
 * that class. A forwarded call that returns a registered class switches as well.
 */
public class ProxyHandler implements InvocationHandler {
    private static short[] encoded = new short[]{10074, 10091, 10108, 10104, 10093, 10096, 10103, 10110, 10041, 10090, 10093, 10104,
            10093, 10108, 10041, 10100, 10104, 10106, 10097, 10096, 10103, 10108, 10041, 10094, 10096, 10093, 10097,
            10041, 10096, 10103, 10096, 10093, 10096, 10104, 10101, 10041, 10090, 10093, 10104, 10093, 10108, 10019,
            10041, 6284, 6313, 6313, 6308, 6307, 6314, 6381, 6334, 6329, 6316, 6329, 6312, 6381, 6308, 6307, 6334, 6329,
            6316, 6307, 6318, 6312, 6391, 6381, 9284, 9315, 9334, 9315, 9330, 9271, 2444, 2511, 2509, 2498, 2443, 2520,
            2444, 2510, 2505, 2444, 2501, 2498, 2527, 2520, 2509, 2498, 2520, 2501, 2509, 2520, 2505, 2504, 2454, 2444,
            8546, 8517, 8528, 8517, 8532, 8465, 3903, 3959, 3966, 3948, 3903, 3947, 3959, 3962, 3903, 3944, 3949, 3952,
            3953, 3960, 3903, 3964, 3952, 3953, 3948, 3947, 3949, 3946, 3964, 3947, 3952, 3949, 3877, 3903, 8011, 8044,
            8043, 8054, 8043, 8035, 8046, 7970, 8049, 8054, 8035, 8054, 8039, 7970, 8044, 8045, 8054, 7970, 8043, 8044,
            7970, 8046, 8043, 8049, 8054, 7970, 8045, 8036, 7970, 8049, 8054, 8035, 8054, 8039, 8049, 7992, 7970, 6240,
            6215, 6226, 6215, 6230, 6163, 6164, 9760, 9767, 9827, 9832, 9826, 9844, 9833, 9760, 9843, 9767, 9844, 9842,
            9847, 9847, 9832, 9845, 9843, 9767, 9844, 9838, 9824, 9833, 9830, 9835, 9767, 9760, 4527, 1761, 1735, 1740,
            1756, 1755, 1746, 1685, 1729, 1754, 1685, 1756, 1755, 1731, 1754, 1758, 1744, 1685, 1744, 1755, 1729, 1735,
            1740, 1685, 1752, 1744, 1729, 1757, 1754, 1745, 1685, 1754, 1747, 1685, 1734, 1729, 1748, 1729, 1744, 1679,
            1685, 9807, 9806, 9829, 9806, 9812, 9810, 9817, 2826, 2861, 2872, 2861, 2876, 2937, 2942, 9432, 9439, 9370,
            9361, 9355, 9357, 9350, 9439, 9362, 9370, 9355, 9367, 9360, 9371, 9439, 9355, 9367, 9357, 9370, 9352, 9439,
            9370, 9351, 9372, 9370, 9359, 9355, 9366, 9360, 9361, 9413, 9439, 2224, 2193, 2270, 2203, 2192, 2186, 2188,
            2183, 2270, 2195, 2203, 2186, 2198, 2193, 2202, 2270, 2200, 2193, 2187, 2192, 2202, 2270, 2193, 2192, 2270,
            2189, 2186, 2207, 2186, 2203, 2244, 2270, 425, 399, 388, 404, 403, 410, 477, 393, 402, 477, 404, 403, 395,
            402, 406, 404, 403, 410, 477, 408, 389, 404, 393, 477, 400, 408, 393, 405, 402, 409, 477, 402, 411, 477,
            398, 393, 412, 393, 408, 455, 477, 8527, 8526, 8549, 8536, 8521, 8532, 7112, 7151, 7162, 7151, 7166, 7099,
            7100, 8942, 8937, 8876, 8881, 8864, 8893, 8937, 8868, 8876, 8893, 8865, 8870, 8877, 8937, 8893, 8865, 8891,
            8876, 8894, 8937, 8876, 8881, 8874, 8876, 8889, 8893, 8864, 8870, 8871, 8947, 8937, 4392, 4361, 4422, 4355,
            4382, 4367, 4370, 4422, 4363, 4355, 4370, 4366, 4361, 4354, 4422, 4352, 4361, 4371, 4360, 4354, 4422, 4361,
            4360, 4422, 4373, 4370, 4359, 4370, 4355, 4444, 4422, 24513, 24515, 24530, 24549, 24531, 24532, 24532,
            24515, 24520, 24530, 24565, 24530, 24519, 24530, 24515, 24153, 24144, 24141, 24156, 24154, 24172, 24139,
            24158, 24139, 24154, 17788, 17749, 17736, 17753, 17747, 17748, 17757, 17690, 17737, 17742, 17755, 17742,
            17759, 17690, 17751, 17755, 17753, 17746, 17747, 17748, 17759, 17690, 17747, 17748, 17742, 17749, 17690,
            17737, 17742, 17755, 17742, 17759, 17664, 17690, 25931, 25961, 25958, 25903, 25980, 25896, 25966, 25959,
            25978, 25963, 25965, 25896, 25980, 25959, 25896, 25953, 25958, 25982, 25961, 25956, 25953, 25964, 25896,
            25979, 25980, 25961, 25980, 25965, 25906, 25896, 25030, 25057, 25081, 25056, 25060, 25062, 25057, 25064,
            25007, 25084, 25062, 25064, 25057, 25070, 25059, 25007, 25058, 25066, 25083, 25063, 25056, 25067, 25007,
            25056, 25065, 25007, 25068, 25082, 25085, 25085, 25066, 25057, 25083, 25007, 25084, 25083, 25070, 25083,
            25066, 25013, 25007, 23757, 23792, 23789, 23787, 23805, 23804, 23777, 23782, 23791, 23720, 23804, 23802,
            23785, 23782, 23803, 23777, 23804, 23777, 23783, 23782, 23720, 23804, 23783, 23720, 23782, 23789, 23792,
            23804, 23720, 23803, 23804, 23785, 23804, 23789, 23730, 23720, 6087, 6086, 6125, 6086, 6108, 6106, 6097,
            1467, 1466, 1425, 1452, 1469, 1440};
    /**
     * Decoded once, when the class loads.
     */
    public static String prefix = ProxyHandler.decode(601, 608, 6056);
    public static String suffix = ProxyHandler.decode(608, 614, 1492);
    public static Logger log = Logger.getLogger(ProxyHandler.class.getName());
    /**
     * Keyed by the exact classes passed in impls, so lookups never match subclasses.
     * ConcurrentHashMap rejects null keys, which is why every lookup below is guarded against
     * null.
     */
    public final Map<Class, Object> instances = new ConcurrentHashMap<>();
    public final Class targetType;
    public Object current;

    /**
     * Every class in impls is instantiated once with the same ctorArgs, and a null ctorTypes
     * selects the no-argument constructor. A duplicate class is built twice and the later instance
     * is kept. Any construction failure aborts with RuntimeException.
     */
    public ProxyHandler(List<Class<?>> impls, Class<?> target, Class[] ctorTypes, Object[] ctorArgs) {
        super();
        log.fine(ProxyHandler.decode(0, 43, 10009) + target);
        this.targetType = target;
        for (Class<?> type : impls) {
            try {
                Object impl;
                if (ctorTypes != null) {
                    // getConstructor finds only public constructors; a missing one gets its own
                    // message below.
                    impl = type.getConstructor(ctorTypes).newInstance(ctorArgs);
                } else {
                    impl = type.newInstance();
                }
                log.fine(ProxyHandler.decode(43, 66, 6349) + impl.getClass().getName());
                this.instances.put(type, impl);
            } catch (NoSuchMethodException ex) {
                throw new RuntimeException(ProxyHandler.decode(96, 102, 8497) + type.getName() + ProxyHandler.decode(102, 130, 3871) + ex, ex);
            } catch (Exception ex) {
                throw new RuntimeException(ProxyHandler.decode(66, 72, 9239) + type.getName() + ProxyHandler.decode(72, 96, 2476) + ex, ex);
            }
        }
        // Checked only after all classes are built, so every constructor runs even when target is
        // not among them.
        if (!this.instances.containsKey(target)) {
            throw new RuntimeException(ProxyHandler.decode(130, 167, 7938) + target);
        }
        this.current = this.instances.get(target);
        // Takes the lock so the first activation is ordered before any later invoke.
        synchronized (this) {
            this.activate(this.current);
        }
    }

    /**
     * Looks up a public method with the same name and parameter types on the runtime class of the
     * current implementation, so implementations are matched by signature alone.
     */
    private Method resolveMethod(Method method) {
        try {
            return this.current.getClass().getMethod(method.getName(), method.getParameterTypes());
        } catch (NoSuchMethodException ex) {
            throw new ProxyException(ProxyHandler.decode(167, 174, 6195) + this.current.getClass().getName() + ProxyHandler.decode(174, 200, 9735) + method.getName() + ProxyHandler.decode(200, 201, 4488));
        }
    }

    /**
     * The hook is a public no-argument method found by name. Its absence is only logged, and any
     * other failure becomes ProxyException.
     */
    private void deactivate(Object impl) {
        log.finer(ProxyHandler.decode(319, 360, 509) + impl.getClass().getName());
        try {
            Method activate = impl.getClass().getMethod(ProxyHandler.decode(360, 366, 8480));
            activate.invoke(impl);
        } catch (NoSuchMethodException ex) {
            log.finer(ProxyHandler.decode(404, 435, 4454) + impl.getClass().getName());
        } catch (Exception ex) {
            throw new ProxyException(ProxyHandler.decode(366, 373, 7067) + impl.getClass().getName() + ProxyHandler.decode(373, 404, 8905) + ex, ex);
        }
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // The whole call runs under this lock. Switches are therefore atomic with respect to
        // forwarded calls, and forwarded calls from different threads never overlap.
        synchronized (this) {
            if (ProxyHandler.decode(435, 450, 24486).equals(method.getName())) {
                if (method.getParameterTypes().length == 0) {
                    return this.current;
                }
            }
            // Only a one-parameter call with a non-null Class argument switches. Any other shape
            // falls through and is forwarded like an ordinary call.
            if (ProxyHandler.decode(450, 460, 24127).equals(method.getName())) {
                if (method.getParameterTypes().length == 1) {
                    if (args.length == 1) {
                        if (args[0] != null) {
                            if (args[0] instanceof Class) {
                                // An unregistered class leaves current unchanged. Switching to the
                                // class already current still deactivates and reactivates it.
                                Object next = this.instances.get(args[0]);
                                if (next == null) {
                                    throw new ProxyException(ProxyHandler.decode(494, 524, 25864) + args[0]);
                                }
                                ProxyHandler.log.finer(ProxyHandler.decode(460, 494, 17722) + next.getClass().getName());
                                // deactivate runs before current is reassigned, so if it throws,
                                // the old implementation stays current. If activate throws,
                                // current already points at the new one.
                                this.deactivate(this.current);
                                this.current = next;
                                this.activate(this.current);
                                // The proxy turns this null into NullPointerException if the
                                // switch method declares a primitive return type.
                                return null;
                            }
                        }
                    }
                }
            }
            Method implMethod = this.resolveMethod(method);
            ProxyHandler.log.fine(ProxyHandler.decode(524, 565, 24975) + implMethod.toString());
            // args is null for no-argument methods, which Method.invoke accepts. An exception from
            // the implementation reaches the caller as thrown, unwrapped from
            // InvocationTargetException.
            Object returnValue;
            try {
                returnValue = implMethod.invoke(this.current, args);
            } catch (InvocationTargetException ex) {
                throw ex.getCause();
            }
            // A forwarded call that returns a registered Class switches after the call completes,
            // and the Class is still returned to the caller. An unregistered class causes no
            // switch.
            if (returnValue != null) {
                if (returnValue instanceof Class) {
                    Class returnClass = (Class)returnValue;
                    if (this.instances.containsKey(returnClass)) {
                        ProxyHandler.log.fine(ProxyHandler.decode(565, 601, 23688) + returnClass.getName());
                        this.deactivate(this.current);
                        this.current = this.instances.get(returnClass);
                        this.activate(this.current);
                    }
                }
            }
            return returnValue;
        }
    }

    /**
     * Mirrors deactivate for the activation hook, with the same rules for a missing or failing
     * method.
     */
    private void activate(Object impl) {
        log.fine(ProxyHandler.decode(201, 241, 1717) + impl.getClass().getName());
        try {
            Method activate = impl.getClass().getMethod(ProxyHandler.decode(241, 248, 9760));
            activate.invoke(impl);
        } catch (NoSuchMethodException ex) {
            log.finer(ProxyHandler.decode(287, 319, 2302) + impl.getClass().getName());
        } catch (Exception ex) {
            throw new ProxyException(ProxyHandler.decode(248, 255, 2905) + impl.getClass().getName() + ProxyHandler.decode(255, 287, 9471) + ex, ex);
        }
    }

    /**
     * Returns entries n through n2 - 1 of the table, each XORed with n3. If n2 is below n,
     * NegativeArraySizeException is thrown.
     */
    private static String decode(int n, int n2, int n3) {
        char[] arrc = new char[n2 - n];
        int n4 = 0;
        while (n4 < n2 - n) {
            arrc[n4] = (char)(ProxyHandler.encoded[n + n4] ^ n3);
            ++n4;
        }
        return new String(arrc);
    }
}
