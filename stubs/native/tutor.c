/*
 * Stand-in for libtutor.so, the app's native "tutor" library (a purchase/PIN check that can't be had),
 * written for this project, not its code. It ALWAYS REFUSES: verifyPin returns false for every PIN,
 * so no key and no PIN unlocks anything. It exists so that PasswordActivity's
 * System.loadLibrary("tutor") and its `private external fun verifyPin(pin: String): Boolean`
 * link on the JVM under Robolectric.
 * Build: gcc -shared -fPIC -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
 *            -o target/native/libtutor.so stubs/native/tutor.c
 */
#include <jni.h>

JNIEXPORT jboolean JNICALL
Java_com_example_aiquestion_presentation_password_PasswordActivity_verifyPin(JNIEnv *env, jobject self, jstring pin)
{
    (void) env;
    (void) self;
    (void) pin;
    return JNI_FALSE;
}
