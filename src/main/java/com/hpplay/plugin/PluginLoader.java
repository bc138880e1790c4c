/*
 * Finds plugin classes in the app's own dex file, collects their registration tables and then
 * dispatches calls to them by reflection. init scans the APK, and scanPlugins instantiates each
 * matching class, calls one method on it and merges its methodTable rows (class key, factory
 * method) and fieldTable rows (call name, target method, invoke type, class key). Callers register
 * a key to a class name, then either prepare a call name and invoke it, or load a key and call a
 * method on it; load creates or reuses an instance held weakly in an LRU cache of 10. The tables
 * and classNames are read from the singleton, whichever loader runs the call.
 */
package com.hpplay.plugin;

import android.content.Context;
import android.text.TextUtils;
import android.util.LruCache;

import dalvik.system.DexFile;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PluginLoader {

    /**
     * Maps a plugin key to a fully qualified class name; it is filled only by register and read
     * through getClassNames from the singleton.
     */
    public Map<String, String> classNames = new HashMap<String, String>();
    /**
     * Holds at most 10 entries and evicts the least recently used one; the WeakReference also lets
     * the garbage collector drop an instance, and instantiate then builds a new one.
     */
    public LruCache<String, WeakReference<Object>> instances = new LruCache<String, WeakReference<Object>>(10);

    /**
     * Each row is {class key, static factory method name}; scanPlugins replaces the array with the
     * merged rows of every plugin.
     */
    public String[][] methodTable = null;
    /**
     * Each row is {call name, target method name, invoke type, class key}; invoke searches it by
     * the first column.
     */
    public String[][] fieldTable = null;

    /**
     * className, methodName and args carry the state between prepare, instantiate, invoke and
     * call, and those methods guard them with synchronized(this).
     */
    public String className;
    public String methodName;
    public Object[] args;
    public static PluginLoader instance;
    private static short[] encoded = {7433, 7467, 7456, 7473, 7464, 7457, 7437, 7466, 7458, 7467, 7479, 390, 387, 386, 442, 415, 408, 413, 447, 408, 400, 409, 8779, 8772, 8777, 8786, 8786, 8795, 5932, 5924, 5941, 5929, 5934, 5925, 5938, 8016, 8050, 8057, 8040, 8049, 8056, 8017, 8052, 8051, 8054, 8056, 8047, 3573, 3576, 3576, 3576, 3576, 3576, 3576, 3576, 3576, 3563, 3573, 3120, 3090, 3097, 3080, 3089, 3096, 3121, 3092, 3091, 3094, 3096, 3087, 7112, 7107, 7121, 4994, 5078, 5066, 5063, 4994, 5057, 5070, 5059, 5073, 5073, 4994, 5062, 5069, 5063, 5073, 4994, 5068, 5069, 5078, 4994, 5063, 5082, 5067, 5073, 5078, 4994, 4995, 4995, 4995, 4871, 4947, 4943, 4930, 4871, 4951, 4934, 4949, 4934, 4938, 4948, 4871, 4938, 4946, 4948, 4947, 4871, 4933, 4930, 4871, 4937, 4936, 4947, 4871, 4937, 4946, 4939, 4939, 4871, 4870, 4870, 4870, 5341, 5338, 5330, 5335, 5342, 5343, 5275, 5327, 5332, 5275, 5340, 5342, 5327, 5275, 5334, 5332, 5343, 5326, 5335, 5342, 5275, 5330, 5333, 5327, 5342, 5321, 5341, 5338, 5336, 5342, 5338, 5356, 5366, 5283, 5357, 5350, 5350, 5351, 5283, 5367, 5356, 5283, 5348, 5350, 5367, 5283, 5367, 5355, 5350, 5283, 5358, 5356, 5351, 5366, 5359, 5350, 5283, 5349, 5354, 5361, 5360, 5367, 5283, 5282, 5282, 5282, 4870, 4946, 4942, 4931, 4870, 4971, 4937, 4930, 4947, 4938, 4931, 4973, 4931, 4959, 4870, 4939, 4947, 4949, 4946, 4870, 4932, 4931, 4870, 4936, 4937, 4946, 4870, 4936, 4947, 4938, 4938, 4870, 4871, 4871, 4871, 4208, 4215, 4194, 4215, 4202, 4192, 4491, 4492, 4484, 4481, 4488, 4489, 4557, 4505, 4482, 4557, 4490, 4488, 4505, 4557, 4480, 4482, 4489, 4504, 4481, 4488, 4557, 4484, 4483, 4505, 4488, 4511, 4491, 4492, 4494, 4488, 7829, 7873, 7901, 7888, 7829, 7891, 7872, 7899, 7894, 7873, 7900, 7898, 7899, 7829, 7889, 7898, 7888, 7878, 7829, 7899, 7898, 7873, 7829, 7888, 7885, 7900, 7878, 7873, 7829, 7829, 7828, 7828, 7828, 4851, 4797, 4796, 4851, 4798, 4786, 4769, 4792, 4790, 4791, 4851, 4789, 4774, 4797, 4784, 4775, 4794, 4796, 4797, 4768, 4851, 4850, 4850, 4850, 8997, 8967, 8972, 8989, 8964, 8973, 8996, 8961, 8966, 8963, 8973, 8986, 8022, 8019, 8018, 8042, 8015, 8008, 8013, 8047, 8008, 8000, 8009, 8806, 8772, 8783, 8798, 8775, 8782, 8802, 8773, 8781, 8772, 8792, 2461, 2450, 2463, 2436, 2436, 2445, 5526, 5534, 5519, 5523, 5524, 5535, 5512};
    public Context context;
    public static String hostKey = decrypt(328, 340, 9064);
    public static String classKey = decrypt(340, 351, 7974);
    public static String methodKey = decrypt(351, 362, 8747);
    public static String arrayKey = decrypt(362, 368, 2526);
    public static String arrayKey2 = decrypt(368, 375, 5595);

    /**
     * Creates the shared instance on first use; the method is synchronized so two threads cannot
     * each build one.
     */
    public static synchronized PluginLoader getInstance() {
        if (instance == null) {
            instance = new PluginLoader();
        }
        return instance;
    }

    /**
     * Returns the same masked string that invoke compares against to choose a static call.
     */
    static String staticInvokeType() {
        return decrypt(235, 241, 4099);
    }

    /**
     * Returns a separate loader with its own className, args and cache, while its tables and
     * classNames still come from the singleton.
     */
    public static PluginLoader create() {
        return new PluginLoader();
    }

    private Map<String, String> getClassNames() {
        return PluginLoader.getInstance().classNames;
    }

    private String[][] getMethodTable() {
        return PluginLoader.getInstance().methodTable;
    }

    private String[][] getFieldTable() {
        return PluginLoader.getInstance().fieldTable;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Throws when no className is set or the cache has no entry for it; an entry whose instance
     * was collected still returns null, so callers check the result.
     */
    public Object getCachedInstance() throws Exception {
        if (TextUtils.isEmpty(className) || instances.get(className) == null) {
            throw new Exception(decrypt(200, 235, 4902));
        }
        return instances.get(className).get();
    }

    public Object invoke() throws Exception {
        synchronized (this) {
            // Requires a non-empty method table and a call name set by prepare.
            if (getMethodTable() == null || getMethodTable().length == 0 || TextUtils.isEmpty(methodName)) {
                throw new Exception(decrypt(304, 328, 4819));
            }
            String plugin = null;
            String invokeType = null;
            // The first row whose first column equals methodName wins, and later rows with the
            // same name are ignored. If no row matches, className keeps its earlier value; after
            // prepare that value is null, and the next check rejects it.
            for (int i = 0; i < getFieldTable().length; i++) {
                if (getFieldTable()[i][0].equals(methodName)) {
                    plugin = getFieldTable()[i][1];
                    invokeType = getFieldTable()[i][2];
                    className = getFieldTable()[i][3];
                    break;
                }
            }
            if (TextUtils.isEmpty(className)) {
                throw new Exception(decrypt(271, 304, 7861));
            } else if (invokeType.equals(decrypt(235, 241, 4099))) {
                return ReflectUtil.invokeStatic(getClassNames().get(className),
                        plugin, args);
            } else {
                // load sets className again and builds the instance if the cache has none.
                PluginLoader loader = load(className);
                Object instance = loader.getCachedInstance();
                if (instance == null) {
                    throw new Exception(decrypt(241, 271, 4589));
                }
                Object result = ReflectUtil.invokeMethod(instance,
                        plugin, args);
                // args is cleared only after a successful call; an exception leaves it set.
                args = null;
                return result;
            }
        }
    }

    /**
     * Reads every class name in the app's own APK through DexFile and keeps the names that contain
     * a masked marker. Any exception ends the scan and is logged as a warning, leaving methodTable
     * and fieldTable as they were last assigned.
     */
    private void scanPlugins(Context context) {
        List<String> classNameList = new ArrayList<String>();
        try {
            DexFile df = new DexFile(context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), 0).sourceDir);
            Enumeration enumeration = df.entries();
            while (enumeration.hasMoreElements()) {
                String className = (String) enumeration.nextElement();
                if (className.contains(decrypt(0, 11, 7492))) {
                    classNameList.add(className);
                }
            }
            df.close();
            int methodCount = 0;
            int fieldCount = 0;
            ArrayList<String[][]> methodList = new ArrayList<String[][]>();
            ArrayList<String[][]> fieldList = new ArrayList<String[][]>();
            for (int j = 0; j < classNameList.size(); j++) {
                // Each plugin needs a public no-argument constructor; on failure newInstance
                // returns null, and the invokeMethod call that follows then fails on the null
                // target, which ends the scan.
                Object plugin = ReflectUtil.newInstance(
                        classNameList.get(j), null, null);

                //调用插件实例的方法，再读取其中要注册的参数表
                ReflectUtil.invokeMethod(plugin, decrypt(11, 22, 502), new Object[0]);
                // methodTable and fieldTable briefly hold one plugin's own table until the merged
                // arrays below replace them.
                methodTable = (String[][]) ReflectUtil.getField(plugin,
                        decrypt(22, 28, 8712));
                if (methodTable.length > 0) {
                    methodList.add(methodTable);
                    methodCount += methodTable.length;
                }

                fieldTable = (String[][]) ReflectUtil.getField(plugin,
                        decrypt(28, 35, 5985));
                if (fieldTable.length > 0) {
                    fieldList.add(fieldTable);
                    fieldCount += fieldTable.length;
                }

            }
            // The arrays are sized by total row count; for example, plugins with 2 and 3 method
            // rows give 5 rows, copied in plugin order. Method rows keep only their first two
            // columns and field rows their first four.
            methodTable = new String[methodCount][2];
            fieldTable = new String[fieldCount][4];
            String[][] temp;
            int count = 0;
            for (int j = 0; j < methodList.size(); j++) {
                temp = methodList.get(j);
                for (int m = 0; m < temp.length; m++) {
                    methodTable[count][0] = temp[m][0];
                    methodTable[count][1] = temp[m][1];
                    count++;
                }
            }
            // The count is reset so that field rows also start at index 0.
            count = 0;
            for (int j = 0; j < fieldList.size(); j++) {
                temp = fieldList.get(j);
                for (int m = 0; m < temp.length; m++) {
                    fieldTable[count][0] = temp[m][0];
                    fieldTable[count][1] = temp[m][1];
                    fieldTable[count][2] = temp[m][2];
                    fieldTable[count][3] = temp[m][3];
                    count++;
                }
            }

        } catch (Exception ex) {
            android.util.Log.w(decrypt(35, 47, 7965), ex);
        }
    }

    /**
     * Calls methodName on the cached instance for the current className, which an earlier load or
     * instantiate must have set; the parameters shadow the fields of the same names.
     */
    public Object call(String methodName, Object... args) throws Exception {
        synchronized (this) {
            if (TextUtils.isEmpty(className)) {
                throw new Exception(decrypt(164, 200, 5251));
            }
            // Reloading rebuilds the instance if it was evicted or collected since it was last
            // used.
            PluginLoader load = this.load(this.className);
            Object instance = load.getCachedInstance();
            if (instance == null) {
                throw new Exception(decrypt(134, 164, 5307));
            }
            Object result = ReflectUtil.invokeMethod(instance, methodName, args);
            // This clears the args field, not the parameter passed in.
            this.args = null;
            return result;
        }
    }

    /**
     * Keeps the application context rather than the one passed in, then scans. The logged count is
     * the size of the singleton's classNames, which only register fills.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        scanPlugins(context);
        android.util.Log.i(decrypt(58, 70, 3197), decrypt(47, 58, 3541) + getClassNames().size());
    }

    /**
     * An empty name or class name is ignored, and a repeated name replaces the earlier class. The
     * entry goes into this loader's map, while lookups read the singleton's map.
     */
    public void register(String name, String className) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(className)) {
            return;
        }
        classNames.put(name, className);

    }

    /**
     * Clears className so that invoke resolves it again from fieldTable; returns this so that
     * prepare(...).invoke() can be chained.
     */
    public PluginLoader prepare(String methodName, Object... args) {
        synchronized (this) {
            className = null;
            this.args = args;
            this.methodName = methodName;
            return this;
        }
    }

    /**
     * Passes a one-element array, which instantiate treats as no arguments: with length 1 the
     * pairing step is skipped and both arrays stay null.
     */
    public PluginLoader load(String className) throws Exception {
        synchronized (this) {
            return instantiate(className, new Object[]{null});
        }
    }

    /**
     * Throws unless className is registered in the singleton's classNames. params alternate value
     * and type, so {v0, T0, v1, T1} gives gParams {v0, v1} and paramsClass {T0, T1}; every branch
     * below uses index m / 2.
     */
    public PluginLoader instantiate(String className, Object... params) throws Exception {
        synchronized (this) {

            if (getClassNames().size() == 0
                    || TextUtils.isEmpty(getClassNames().get(className))) {
                throw new Exception(decrypt(102, 134, 4903));
            }
            this.className = className;
            //按照参数类型与值分组，用以实例化
            Class<?>[] paramsClass = null;
            Object[] gParams = null;
            if (params != null && params.length > 1) {
                paramsClass = new Class<?>[params.length / 2];
                gParams = new Object[params.length / 2];
                for (int m = 0; m < params.length; m++) {
                    if (m % 2 == 0) {
                        if (m == 0) {
                            gParams[0] = params[0];
                        } else {
                            gParams[m / 2] = params[m];
                        }
                    } else {
                        if (m == 1) {
                            paramsClass[0] = (Class<?>) params[m];
                        } else {
                            paramsClass[m / 2] = (Class<?>) params[m];
                        }
                    }
                }
            }
            WeakReference<Object> objectWeakReference = instances
                    .get(className);
            if (objectWeakReference == null
                    || objectWeakReference.get() == null) {
                // The row's second column names either a static factory to call or a
                // three-character masked marker that selects the constructor instead.
                String methodName = "";//反射静态示例需要方法名执行静态方法返回实例，与反射类名等效
                for (int i = 0; i < getMethodTable().length; i++) {
                    if (getMethodTable()[i][0].equals(className)) {
                        methodName = getMethodTable()[i][1];
                        break;
                    }
                }
                Object instance;
                if (!methodName.equals(decrypt(70, 73, 7078))) {
                    instance = ReflectUtil.invokeStaticWithTypes(
                            getClassNames().get(className),
                            methodName, paramsClass, gParams);
                } else {
                    instance = ReflectUtil.newInstance(getClassNames().get(
                            className), paramsClass, gParams);
                }
                // Both reflective helpers return null on failure instead of throwing, so the
                // failure shows up here.
                if (instance == null) {
                    throw new Exception(decrypt(73, 102, 5026));
                }
                // The cache is keyed by the plugin key, not by the class name it maps to.
                instances.put(className, new WeakReference<Object>(instance));
            }

        }
        return this;
    }

    /**
     * Dropping the entry makes the next load build a new instance.
     */
    public void removeCached(String id) {
        instances.remove(id);
    }

    /**
     * Uses the same XOR scheme as the other classes; for example, decrypt(328, 340, ...) gives the
     * 12 characters of hostKey.
     */
    private static String decrypt(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[i + start] ^ key);
        }
        return new String(chars);
    }
}
