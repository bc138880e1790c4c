package app.util2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static helpers for reflective lookup, field access and invocation. Message fragments are kept in
 * encodedStrings and rebuilt by decodeString from a start index, an end index and a key.
 */
public class ReflectionUtils {

    /**
     * Invokes the given method on the given object as if it was called by "object.method(args...)"<br/>
     * <br/>
     * This wraps Method.invoke, appends the target method and argument class names to a thrown
     * IllegalArgumentException and rethrows the exception thrown by the invoked method itself.
     *
     * @param method The Method to invoke
     * @param object The object to invoke the method on
     * @param args Any further arguments passed to the method
     * @return The invocation result
     * @throws IllegalAccessException Access control error
     * @throws java.lang.reflect.InvocationTargetException If the invoked method threw a throwable that is not an Exception
     */
    public static Object invokeMethod(Method method, Object object, Object... args) throws IllegalAccessException, InvocationTargetException {
        // Method.invoke unwraps a null or empty varargs array as "no arguments", so args can be
        // passed straight through.
        try {
            return method.invoke(object, args);
        }
        catch(IllegalArgumentException e) {
            // The message names the method by declaring class simple name and method name, then
            // adds the argument classes if any, then the target object's class.
            String message = decodeString(46, 85, 8256) + describeMember(method);
            if(args != null && args.length > 0)
                message += decodeString(85, 104, 6050) + joinClassNames(decodeString(104, 106, 1923), args) + ")";
            message += decodeString(106, 111, 8712) + (object == null ? null : object.getClass().getName());
            throw new IllegalArgumentException(message, e);
        }
        catch(InvocationTargetException e) {
            // Rethrow the exception thrown by the invoked method instead of the wrapper
            if(e.getCause() instanceof Exception) {
                // Rethrows the cause unchanged, checked or not, even though this method does not
                // declare it. Callers such as invokeUnchecked must therefore catch Exception
                // rather than narrower checked types.
                throw sneakyThrow(e.getCause());
            }
            // Only causes that are not Exceptions, such as Errors, stay wrapped in the
            // InvocationTargetException.
            throw e;
        }
    }

    /**
     * Searches declared methods of every class from klass up to, but excluding, Object, so private
     * and protected getters are found. Only no-argument methods qualify. Subclass matches win over
     * superclass matches, and the first match within one class depends on getDeclaredMethods
     * order. Returns null when nothing matches.
     */
    public static Method findGetter(Class<?> klass, String propertyName) {
        for ( Class<?> c = klass ; c != null && c != Object.class; c = c.getSuperclass() )
            for ( Method method : c.getDeclaredMethods() ) {
                String name = method.getName();
                if ( method.getParameterTypes().length != 0 ) continue;
                if ( name.startsWith(decodeString(324, 327, 7645))) {
                    // Both prefixes are three characters long, so the property name starts at
                    // index 3.
                    if (decapitalize(name.substring(3)).equals(propertyName))
                        return method;
                }
                else if (name.startsWith(decodeString(327, 329, 5273))) {
                    // This prefix is two characters long.
                    if (decapitalize(name.substring(2)).equals(propertyName))
                        return method;
                }
            }
        return null;
    }

    /**
     * Finds a method without parameters declared in the given class or one of its superclasses
     *
     * @param klass The class to search
     * @param methodName The name of the method
     * @return The first matching method
     */
    public static Method findDeclaredMethod( Class<?> klass, String methodName ) {
        // Each class is asked only for a no-argument method of that name, so overloads taking
        // parameters are never returned.
        for ( Class<?> current_class = klass; current_class != null && current_class != Object.class; current_class = current_class.getSuperclass() )
            try {
                return current_class.getDeclaredMethod(methodName);
            } catch (NoSuchMethodException ignored) {
            }
        // Unlike findGetter, a miss throws rather than returning null.
        throw new IllegalArgumentException(decodeString(451, 467, 5863) + klass.getName() + "." + methodName);
    }

    /**
     * Only ClassNotFoundException maps to false. Linkage errors raised while loading still
     * propagate.
     */
    public static boolean classExists( String name ) {
        try {
            loadClass(name);
            return true;
        } catch ( ClassNotFoundException ignored ) {
            return false;
        }
    }

    /**
     * Compares by name, not identity, so it also matches a same-named type from another class
     * loader. It matches c itself and recurses through superinterfaces, but never looks at
     * superclasses.
     */
    public static boolean implementsInterface(Class<?> c, String interfaceName) {
        if (interfaceName.equals(c.getName())) return true;
        Class<?> interfaces[] = c.getInterfaces();
        boolean result = false;
        for (int i = 0; i < interfaces.length && !result; i++)
            result = implementsInterface(interfaces[i], interfaceName);
        return result;
    }
    /**
     * Checks if classObject inherits from derivedClassOrInterfaceName.
     *
     * @param classObject the Class to interrogate
     * @param derivedClassOrInterfaceName the name of the class or interface
     *        to test
     * @return <code>true</code> if this class inherits from
     * 	  derivedClassOrInterfaceName
     */
    public static boolean inheritsFrom(final Class<?> classObject, final String derivedClassOrInterfaceName) {
        Class<?> cx = classObject;
        if (derivedClassOrInterfaceName == null)
            throw new IllegalArgumentException(decodeString(493, 512, 2348));
        // Climbs superclasses and checks each one's interfaces. Because implementsInterface also
        // matches the class's own name, a superclass name matches too. Object is never examined,
        // so passing its name returns false.
        while (cx != null && cx != Object.class) {
            if ( implementsInterface(cx, derivedClassOrInterfaceName) )
                return true;
            cx = cx.getSuperclass();
        }
        return false;
    }

    public static Method findSetter(Class<?> klass, String propertyName) {
        // getMethods lists public methods only, including inherited ones. Exactly one parameter is
        // required, and the name after the three-character prefix is decapitalized before
        // comparison.
        for ( Method method : klass.getMethods() ) {
            String name = method.getName();
            if ( !name.startsWith(decodeString(467, 470, 7796)) ) continue;
            if ( method.getParameterTypes().length != 1 ) continue;
            if ( decapitalize(name.substring(3)).equals( propertyName ) )
                return method;
        }
        throw new IllegalArgumentException(decodeString(470, 493, 7580) + klass.getName() + "." + propertyName);
    }

    /**
     * Converts a getter/setter to a property name
     */
    public static String toPropertyName(String methodName) {
        // Prefixes are tried in order. Any other method name yields null.
        if ( methodName.startsWith(decodeString(443, 446, 4829)) ) return decapitalize(methodName.substring(3));
        if ( methodName.startsWith(decodeString(446, 448, 8770)) ) return decapitalize(methodName.substring(2));
        if ( methodName.startsWith(decodeString(448, 451, 4260)) ) return decapitalize(methodName.substring(3));
        return null;
    }


    /**
     * Text after the last dot. A name without dots comes back whole, and "a.Outer$Inner" gives
     * "Outer$Inner".
     */
    public static String simpleName(String s) {
        return substringAfterLast(s, '.');
    }


    public static Object getFieldValue(Field field, Object object) throws IllegalAccessException {
        boolean isAccessible = field.isAccessible();
        try {
            // The previous accessibility flag is captured first and restored in finally, so the
            // field's flag is unchanged after both success and failure.
            field.setAccessible(true);
            return field.get(object);
        }
        catch(IllegalArgumentException e) {
            // Raised when the object is not an instance of the declaring class. The message
            // reports the object's actual class.
            String message = decodeString(0, 41, 5705) + describeMember(field) + decodeString(41, 46, 7509) + object.getClass().getName();
            throw new IllegalArgumentException(message, e);
        }
        finally {
            field.setAccessible(isAccessible);
        }
    }

    /**
     * Returns all methods in the given class that are annotated with the annotationClass Annotation
     *
     * @param checkClass        The class to analyse
     * @param annotationClass   The annotation to find
     * @return The List of annotated methods in the given class
     */
    public static List<Method> getAnnotatedMethods(Class<?> checkClass, Class<? extends Annotation> annotationClass) {
        List<Method> methods = new ArrayList<Method>();
        for (Class<?> c = checkClass; c != null && c != Object.class; c = c.getSuperclass())
            for (Method method : c.getDeclaredMethods())
                if (method.isAnnotationPresent(annotationClass))
                    methods.add(method);
        return methods;
    }

    /**
     * Resolve and order the actual type arguments of a subclass using the type parameter ordering
     * of the superclass.
     * <p/>
     * <p>Example:</p>
     * <pre>
     * class Superclass&lt;K,V&gt; { }
     * class Subclass&lt;A,B,C&gt; extends Superclass&lt;B,C&gt; { }
     *
     * List&lt;Class&lt;?&gt;&gt; result = resolveTypeArguments(Superclass.class, Subclass.class);
     * result.get(0) = B.class
     * result.get(1) = C.class
     * </pre>
     *
     * @param superclass      actual superclass
     * @param subclass        actual subclass
     * @return the list of ordered type parameter classes
     */
    public static <T> List<Class<?>> resolveTypeArguments(Class<T> superclass, Class<? extends T> subclass)
    {
        // Maps each type variable met on the way up to the type supplied for it by the level
        // below.
        Map<Type, Type> mapping = new HashMap<Type, Type>();

        Type currentType = subclass;
        // Follows superclasses only, never interfaces. superclass must be a class on subclass's
        // superclass chain, otherwise the walk runs past Object and fails.
        while (!toRawClass(currentType).equals(superclass))
        {
            if (currentType instanceof Class)
            {
                currentType = ((Class<T>) currentType).getGenericSuperclass();
            } else
            {
                ParameterizedType parameterizedType = (ParameterizedType) currentType;
                Class<?> rawType = (Class<?>) parameterizedType.getRawType();
                Type[] actualTypes =  parameterizedType.getActualTypeArguments();
                TypeVariable<?>[] typeParams = rawType.getTypeParameters();
                for (int i = 0; i < actualTypes.length; i++)
                {
                    mapping.put(typeParams[i], actualTypes[i]);
                }
                // When the raw type is the target, currentType stays parameterized and the loop
                // ends on the next test.
                if (!rawType.equals(superclass))
                {
                    currentType = ((Class<T>) rawType).getGenericSuperclass();
                }
            }
        }

        Type[] actualTypeParameters;
        // A raw Class here means the target was reached without type arguments, so its own
        // unresolved type variables are used.
        if (currentType instanceof Class)
        {
            actualTypeParameters = ((Class<?>) currentType).getTypeParameters();
        } else
        {
            actualTypeParameters = ((ParameterizedType) currentType).getActualTypeArguments();
        }

        List<Class<?>> typeArgumentsAsClasses = new ArrayList<Class<?>>();
        for (Type baseType : actualTypeParameters)
        {
            // Follows the chain of substitutions. Example: Mid<X> extends Superclass<String,X> and
            // Leaf extends Mid<Integer>. Then V maps to X, X maps to Integer, and the result is
            // [String, Integer].
            while (mapping.containsKey(baseType))
            {
                baseType = mapping.get(baseType);
            }
            // A type variable that was never bound resolves to null through toRawClass.
            typeArgumentsAsClasses.add(toRawClass(baseType));
        }

        return typeArgumentsAsClasses;
    }

    /**
     * Read the given field value, wrapping checked exceptions
     *
     * @param field The Field to read
     * @param object The object to read the field value from
     * @return The field value
     */
    public static Object readField(Field field, Object object) {
        boolean isAccessible = field.isAccessible();
        try {
            // getFieldValue also sets and restores the flag. The outer finally restores the flag
            // seen before either call.
            field.setAccessible(true);
            return getFieldValue(field, object);
        }
        catch(Exception e) {
            // Unchecked exceptions pass unchanged. Only the checked IllegalAccessException is
            // wrapped.
            if(e instanceof RuntimeException) {
                throw (RuntimeException)e;
            }
            throw new IllegalArgumentException(decodeString(285, 304, 2083) + field.getName(), e);
        }
        finally {
            field.setAccessible(isAccessible);
        }
    }

    public static void setFieldValue(Field field, Object object, Object value) throws IllegalAccessException {
        boolean isAccessible = field.isAccessible();
        try {
            field.setAccessible(true);
            field.set(object, value);
        }
        catch(IllegalArgumentException e) {
            // The message names the field's declaring class, not the target object's class, and
            // states whether the value was null or its class.
            String message = decodeString(115, 156, 3394) + describeMember(field) + decodeString(156, 161, 6185) + field.getDeclaringClass().getName();
            String errorMessage = (value == null) ?
                    message + decodeString(161, 177, 271) :
                    message + decodeString(177, 190, 763) + value.getClass();
            throw new IllegalArgumentException(errorMessage, e);
        }
        finally {
            field.setAccessible(isAccessible);
        }
    }

    /**
     * Write the given field value, wrapping checked exceptions
     *
     * @param field The Field to write
     * @param object The object to write the field value to
     * @param value The value to set
     */
    public static void writeField(Field field, Object object, Object value) {
        boolean isAccessible = field.isAccessible();
        try {
            field.setAccessible(true);
            // Same flag handling and exception translation as readField.
            setFieldValue(field, object, value);
        }
        catch(Exception e) {
            if(e instanceof RuntimeException) {
                throw (RuntimeException)e;
            }
            throw new IllegalArgumentException(decodeString(329, 348, 3699) + field.getName() ,e);
        }
        finally {
            field.setAccessible(isAccessible);
        }
    }

    /**
     * Returns the nearest declaration, so a subclass field hides a same-named superclass field.
     * Returns null when no class below Object declares it.
     */
    public static Field findField(Class<?> klass, String name) {
        Class<?> current_class = klass;
        while (current_class != null && current_class != Object.class)
            try {
                return current_class.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
                current_class = current_class.getSuperclass();
            }
        return null;
    }

    /**
     * Returns all fields in the given class that are annotated with the annotationClass Annotation
     *
     * @param checkClass        The class to analyse
     * @param annotationClass   The annotation to find
     * @return The List of annotated fields in the given class
     */
    public static List<Field> getAnnotatedFields(Class<?> checkClass, Class<? extends Annotation> annotationClass) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = checkClass; c != null && c != Object.class; c = c.getSuperclass())
            for(Field field : c.getDeclaredFields())
                if(field.isAnnotationPresent(annotationClass))
                    fields.add(field);
        return fields;
    }

    /**
     * Returns the first type argument class of the given type that must be parameterized
     *
     * @param type The Type to analyse
     * @return The first declared type argument of the parameterized type
     */
    public static Class<?> getFirstTypeArgument(Type type) {

        if(!(type instanceof ParameterizedType))
            throw new IllegalArgumentException(decodeString(410, 443, 7074));

        Type[] args = ((ParameterizedType)type).getActualTypeArguments();
        if(args.length == 0)
            throw new IllegalArgumentException( decodeString(373, 410, 9286));

        Type arg0 = args[0];
        // Wildcards, type variables and nested parameterized types are all rejected. For example,
        // List<List<String>> fails here, while getElementType would accept it.
        if(!(arg0 instanceof Class))
            throw new IllegalArgumentException(decodeString(348, 373, 3876));

        return (Class<?>)arg0;
    }

    /**
     * Invoke the given method and wrap any checked exception within a RuntimeException
     *
     * @param method The Method to invoke
     * @param object The object to invoke the method on
     * @param args Any further arguments passed to the method
     * @return The method result
     */
    public static Object invokeUnchecked(Method method, Object object, Object... args) {
        try {
            return invokeMethod(method, object, args);
        }
        catch(Exception e) {
            // Checked exceptions that invokeMethod rethrows undeclared are also caught here and
            // wrapped, so no checked exception leaves this method.
            if(e instanceof RuntimeException) {
                throw (RuntimeException)e;
            }
            throw new RuntimeException(decodeString(304, 324, 8341) + method.getName(), e);
        }

    }


    public static Class<?> toRawClass(Type type)
    {
        if (type instanceof Class)
        {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType)
        {
            return toRawClass(((ParameterizedType) type).getRawType());
        }
        if (type instanceof GenericArrayType)
        {
            // A generic array such as List<String>[] becomes List[].class by creating a
            // zero-length array and taking its class.
            Class<?> componentType = toRawClass(((GenericArrayType) type).getGenericComponentType());
            if (componentType != null)
            {
                return Array.newInstance(componentType, 0).getClass();
            }
        }
        // Type variables and wildcards have no single raw class and give null.
        return null;
    }

    /**
     * Returns the element class of the given type that must be parameterized: its only type argument,
     * or its second one when there are more (such as the value type of a map)
     *
     * @param type The Type to analyse
     * @return The raw class of the element type argument
     */
    public static Class<?> getElementType(Type type) {
        if(!(type instanceof ParameterizedType))
            throw new IllegalArgumentException(decodeString(252, 285, 6986));

        Type[] args = ((ParameterizedType)type).getActualTypeArguments();
        if(args.length == 0)
            throw new IllegalArgumentException(decodeString(215, 252, 3019));

        // Map<K,V> yields V and List<E> yields E. With three or more arguments, the second is
        // still used.
        Type arg = args.length == 1 ? args[0] : args[1];
        if(arg instanceof ParameterizedType) {
            arg = ((ParameterizedType)arg).getRawType();
        }
        if(!(arg instanceof Class)) {
            throw new IllegalArgumentException(decodeString(190, 215, 1025));
        }

        return (Class<?>)arg;
    }

    public static String describeMember(Member member) {
        return simpleName(member.getDeclaringClass().getName()) + "." + member.getName();
    }

    public static Class<?> loadClass( String name) throws ClassNotFoundException {
        try {
            // Catching every Exception also covers a null context class loader. Class.forName then
            // resolves through this class's own loader.
            return Thread.currentThread().getContextClassLoader().loadClass(name);
        } catch (Exception ignored) {
            //Fall back to Class.forName
            return Class.forName(name);
        }
    }

    /**
     * Annotation members are public no-argument methods. Returns null when the annotation type has
     * no such member.
     */
    public static Method getAnnotationMethod(Annotation annotation, String name) {
        Class<?> annotationClass = annotation.annotationType();
        try {
            return annotationClass.getMethod(name);
        }
        catch (NoSuchMethodException e) {
            return null;
        }
    }

    public static String joinClassNames(String separator, Object... objects) {
        // Returns early because the final substring would fail on an empty builder whenever the
        // separator is non-empty.
        if(objects.length == 0)
            return "";
        StringBuilder builder = new StringBuilder();
        for(Object object : objects) {
            // Every entry is prefixed with the separator and the leading one is cut off
            // afterwards. Null entries get a fixed placeholder instead of a class name.
            builder.append( separator );
            if(object == null)
                builder.append( decodeString(111, 115, 4538) );
            else
                builder.append(object.getClass().getName());
        }
        return builder.substring(separator.length());
    }

    public static String decapitalize( String name ) {
        if ( name == null )
            return null;
        // Follows the JavaBeans rule: "Name" becomes "name" and "X" becomes "x", but "URL" stays
        // "URL" because its second character is upper case.
        if ( name.length() == 0 || name.length() > 1 && Character.isUpperCase(name.charAt(1)) )
            return name;
        char chars[] = name.toCharArray();
        chars[0] = Character.toLowerCase(chars[0]);
        return new String(chars);
    }

    public static String substringAfterLast(String string, char c) {
        int i = string.lastIndexOf( c );
        // lastIndexOf returns -1 when the character is absent, so the whole string is returned.
        return string.substring( i + 1, string.length() );
    }

    // Throws the given throwable without declaring it as a checked exception
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so any
        // Throwable escapes unchecked. The RuntimeException return type only lets callers write
        // "throw sneakyThrow(...)".
        throw (T) thrown;
    }

    /**
     * XORs each entry in [s, e) with key. The range must lie inside encodedStrings and e must not
     * be less than s.
     */
    private static String decodeString( int s, int e, int key ) {
        char chars[] = new char[e - s];
        for ( int i = 0; i < e - s; i++ )
            chars[i] = (char) ( encodedStrings[s + i] ^ key );
        return new String( chars );
    }

    /**
     * Flat table shared by all decodeString calls. Each caller addresses its own index range with
     * its own key.
     */
    private static short[] encodedStrings = {5642, 5670, 5692, 5669, 5677, 5737, 5671, 5670, 5693, 5737, 5678, 5676, 5693, 5737,
            5679, 5664, 5676, 5669, 5677, 5737, 5695, 5672, 5669, 5692, 5676, 5737, 5675, 5680, 5737, 5691, 5676, 5679,
            5669, 5676, 5674, 5693, 5664, 5670, 5671, 5747, 5737, 7541, 7482, 7483, 7535, 7541, 8195, 8239, 8245, 8236,
            8228, 8288, 8238, 8239, 8244, 8288, 8233, 8238, 8246, 8239, 8235, 8229, 8288, 8237, 8229, 8244, 8232, 8239,
            8228, 8288, 8226, 8249, 8288, 8242, 8229, 8230, 8236, 8229, 8227, 8244, 8233, 8239, 8238, 8314, 8288, 6018,
            6101, 6091, 6102, 6090, 6018, 6098, 6083, 6096, 6083, 6095, 6087, 6102, 6087, 6096, 6097, 6040, 6018, 6026,
            1967, 1955, 8744, 8807, 8806, 8754, 8744, 4564, 4559, 4566, 4566, 3329, 3373, 3383, 3374, 3366, 3426, 3372,
            3373, 3382, 3426, 3377, 3367, 3382, 3426, 3364, 3371, 3367, 3374, 3366, 3426, 3380, 3363, 3374, 3383, 3367,
            3426, 3360, 3387, 3426, 3376, 3367, 3364, 3374, 3367, 3361, 3382, 3371, 3373, 3372, 3448, 3426, 6153, 6214,
            6215, 6163, 6153, 303, 376, 358, 379, 359, 303, 353, 378, 355, 355, 303, 377, 366, 355, 378, 362, 731, 652,
            658, 655, 659, 731, 653, 666, 663, 654, 670, 705, 731, 1141, 1144, 1137, 1124, 1057, 1120, 1139, 1126, 1140,
            1132, 1124, 1135, 1141, 1057, 1135, 1134, 1141, 1057, 1120, 1057, 1122, 1133, 1120, 1138, 1138, 2981, 2980,
            3051, 3007, 2994, 3003, 2990, 3051, 2986, 3001, 2988, 3006, 2982, 2990, 2981, 3007, 3000, 3051, 2989, 2980,
            3001, 3051, 2984, 2980, 2983, 2983, 2990, 2984, 3007, 2978, 2980, 2981, 3051, 3007, 2994, 3003, 2990, 6953,
            6949, 6950, 6950, 6959, 6953, 6974, 6947, 6949, 6948, 7018, 6974, 6963, 6970, 6959, 7018, 6948, 6949, 6974,
            7018, 6970, 6955, 6968, 6955, 6951, 6959, 6974, 6959, 6968, 6947, 6960, 6959, 6958, 2118, 2139, 2112, 2118,
            2131, 2135, 2122, 2124, 2125, 2051, 2128, 2118, 2135, 2135, 2122, 2125, 2116, 2073, 2051, 8432, 8429, 8438,
            8432, 8421, 8417, 8444, 8442, 8443, 8373, 8444, 8443, 8419, 8442, 8446, 8444, 8443, 8434, 8367, 8373, 7610,
            7608, 7593, 5360, 5354, 3606, 3595, 3600, 3606, 3587, 3591, 3610, 3612, 3613, 3667, 3584, 3606, 3591, 3591,
            3610, 3613, 3604, 3657, 3667, 3920, 3933, 3924, 3905, 3844, 3909, 3926, 3907, 3921, 3913, 3905, 3914, 3920,
            3844, 3914, 3915, 3920, 3844, 3909, 3844, 3911, 3912, 3909, 3927, 3927, 9256, 9257, 9318, 9266, 9279, 9270,
            9251, 9318, 9255, 9268, 9249, 9267, 9259, 9251, 9256, 9266, 9269, 9318, 9248, 9257, 9268, 9318, 9253, 9257,
            9258, 9258, 9251, 9253, 9266, 9263, 9257, 9256, 9318, 9266, 9279, 9270, 9251, 7105, 7117, 7118, 7118, 7111,
            7105, 7126, 7115, 7117, 7116, 7042, 7126, 7131, 7122, 7111, 7042, 7116, 7117, 7126, 7042, 7122, 7107, 7120,
            7107, 7119, 7111, 7126, 7111, 7120, 7115, 7128, 7111, 7110, 4794, 4792, 4777, 8747, 8753, 4311, 4289, 4304,
            5801, 5768, 5831, 5780, 5778, 5764, 5775, 5831, 5770, 5762, 5779, 5775, 5768, 5763, 5853, 5831, 7687, 7697,
            7680, 7666, 7667, 7612, 7663, 7657, 7679, 7668, 7612, 7663, 7673, 7656, 7656, 7673, 7662, 7612, 7665, 7673,
            7656, 7668, 7667, 7672, 7590, 7612, 2370, 2381, 2369, 2377, 2316, 2383, 2381, 2370, 2370, 2371, 2392, 2316,
            2382, 2377, 2316, 2370, 2393, 2368, 2368};
}
