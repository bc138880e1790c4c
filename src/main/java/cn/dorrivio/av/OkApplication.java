package cn.dorrivio.av;

import android.app.Application;

import java.lang.reflect.Method;

import kotlin.Metadata;
import kotlin.TypeCastException;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, k = 1, d1 = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0006\u0018\0 \t2\u00020\u0001:\u0001\tB\u0007\b\u0016\u00a2\u0006\u0002\u0010\u0002R\u001c\u0010\u0003\u001a\u0004\u0018\u00010\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\b\u00a8\u0006\n", d2 = {"Lcn/dorrivio/av/OkApplication;", "", "()V", "activityThread", "Ljava/lang/Object;", "getActivityThread", "()Ljava/lang/Object;", "setActivityThread", "(Ljava/lang/Object;)V", "Companion", "newAv_release"}, mv = {1, 1, 15})
public final class OkApplication {
    public static Application application;
    @Nullable
    public Object activityThread;
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    private static short[] encodedChars = {4031, 4016, 4026, 4012, 4017, 4023, 4026, 4080, 4031, 4014, 4014, 4080, 3999, 4029, 4010, 4023, 4008, 4023, 4010, 4007, 3978, 4022, 4012, 4027, 4031, 4026, 696, 686, 681, 681, 702, 693, 687, 666, 696, 687, 690, 685, 690, 687, 674, 655, 691, 681, 702, 698, 703, 4738, 4736, 4791, 4747, 4753, 4742, 4738, 4743, 4782, 4742, 4759, 4747, 4748, 4743, 6447, 6445, 6460, 6409, 6456, 6456, 6436, 6433, 6443, 6441, 6460, 6433, 6439, 6438, 8931, 8952, 8929, 8929, 8877, 8942, 8940, 8931, 8931, 8930, 8953, 8877, 8943, 8936, 8877, 8942, 8940, 8958, 8953, 8877, 8953, 8930, 8877, 8931, 8930, 8931, 8864, 8931, 8952, 8929, 8929, 8877, 8953, 8948, 8957, 8936, 8877, 8940, 8931, 8937, 8959, 8930, 8932, 8937, 8867, 8940, 8957, 8957, 8867, 8908, 8957, 8957, 8929, 8932, 8942, 8940, 8953, 8932, 8930, 8931};

    @Nullable
    public final Object getActivityThread() {
        return this.activityThread;
    }

    public final void setActivityThread(@Nullable Object activityThread) {
        this.activityThread = activityThread;
    }

    @Metadata(bv = {1, 0, 3}, k = 1, d1 = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0006\u0010\u0005\u001a\u00020\u0004R\u0010\u0010\u0003\u001a\u0004\u0018\u00010\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u0006", d2 = {"Lcn/dorrivio/av/OkApplication$Companion;", "", "()V", "application", "Landroid/app/Application;", "get", "newAv_release"}, mv = {1, 1, 15})
    public static final class Companion {
        @NotNull
        public final Application get() {
            if (OkApplication.application == null) {
                synchronized (OkApplication.class) {
                    if (OkApplication.application == null) {
                        new OkApplication();
                    }
                    Unit unit = Unit.INSTANCE;
                } 
            }

            Application application = OkApplication.application;
            if (application == null) {
                Intrinsics.throwNpe();
            }

            return application;
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
    private static String decodeString(int strStart, int strEnd, int charXorKey) {
        char[] decodedChars = new char[strEnd - strStart];
        for (int i = 0; i < strEnd - strStart; i++) {
            decodedChars[i] = (char) (encodedChars[strStart + i] ^ charXorKey);
        }
        return new String(decodedChars);
    }

   public OkApplication() {
        try {
            Class threadClass = Class.forName(decodeString(0, 26, 4062));
            if (threadClass != null) {
                Method instanceGetter = threadClass.getMethod(decodeString(26,47,731));
                Intrinsics.checkExpressionValueIsNotNull(instanceGetter, decodeString(47,61,4835));
                instanceGetter.setAccessible(true);
                Object[] noArgs = new Object[0];
                Object result = instanceGetter.invoke((Object)null, noArgs);
                this.activityThread = result;
                Method applicationGetter = null;
                Class instanceClass;
                if (this.activityThread != null) {
                  instanceClass = this.activityThread.getClass();
                }
                else {
                    instanceClass = null;
                }

                if (instanceClass != null) {
                    applicationGetter = instanceClass.getMethod(decodeString(61, 75, 6472));
                }
                if (applicationGetter != null) {
                    result = applicationGetter.invoke(this.activityThread);
                    if (result == null) {
                        throw new TypeCastException(decodeString(75, 135, 8845));
                    }
                    application = (Application)result;

                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
