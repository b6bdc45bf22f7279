/*
 * Stand-in for the phone-side touch injector that NativeInterface talks to (native library
 * "bridge"). It injects nothing: it records every senddata call with its numbers, one line each,
 * in the file that BRIDGE_LOG names (else on standard error), and answers as a running injector:
 *   -1 probe: 0xff while the injector runs. When BRIDGE_READY names a file, the injector counts as
 *      running only while that file exists (the helper stand-in, andservice, creates it).
 *    1 touch down or move at x, y for pointer id; 2 touch up; 3 release all; 4 screen size.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <unistd.h>
#include <pthread.h>

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

JNIEXPORT jint JNICALL Java_com_qx_joymap_NativeInterface_senddata(JNIEnv *env, jclass cls,
        jint code, jint x, jint y, jint id)
{
    const char *ready = getenv("BRIDGE_READY");
    int running = ready == NULL || access(ready, F_OK) == 0;
    const char *path = getenv("BRIDGE_LOG");
    pthread_mutex_lock(&lock);
    FILE *log = path ? fopen(path, "a") : stderr;
    if (log) {
        fprintf(log, "%d %d %d %d\n", code, x, y, id);
        if (log != stderr)
            fclose(log);
    }
    pthread_mutex_unlock(&lock);
    if (code == -1)
        return running ? 0xff : 0;
    return running ? 0 : -1;
}
