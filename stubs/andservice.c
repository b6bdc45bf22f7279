/*
 * Stand-in for the phone-side helper program "andservice" that ServiceStarter starts for the touch
 * injector. It marks the injector as running by creating the file that BRIDGE_READY names, then
 * records that it started and each display mode it is handed on standard input ("mode N") in the
 * file that HELPER_LOG names (else on standard error).
 */
#include <stdio.h>
#include <stdlib.h>

int main(void)
{
    const char *ready = getenv("BRIDGE_READY");
    const char *path = getenv("HELPER_LOG");
    char line[64];
    int mode;
    if (ready) {
        FILE *f = fopen(ready, "w");
        if (f)
            fclose(f);
    }
    FILE *log = path ? fopen(path, "a") : stderr;
    if (!log)
        return 1;
    fprintf(log, "started\n");
    fflush(log);
    while (fgets(line, sizeof line, stdin)) {
        if (sscanf(line, "mode %d", &mode) == 1) {
            fprintf(log, "mode %d\n", mode);
            fflush(log);
        }
    }
    return 0;
}
