/*
 * Stand-in for the game's native library libquaroto: only the two native methods the Java code
 * calls. nativeReadAudioData returns the next bytes of the raw PCM file named by QUAROTO_AUDIO_IN
 * (an empty array when it is unset, missing or used up; bytes appended later are read next).
 * pushEncoderData appends its bytes to the file named by QUAROTO_VIDEO_OUT.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

static long audio_offset = 0;

JNIEXPORT jbyteArray JNICALL
Java_com_quaroto_cloudcamera_AppActivity_nativeReadAudioData(JNIEnv *env, jclass cls)
{
	char chunk[1024];
	size_t n = 0;
	const char *path = getenv("QUAROTO_AUDIO_IN");
	FILE *in = path ? fopen(path, "rb") : NULL;
	if (in) {
		if (fseek(in, audio_offset, SEEK_SET) == 0)
			n = fread(chunk, 1, sizeof chunk, in);
		fclose(in);
		audio_offset += n;
	}
	jbyteArray data = (*env)->NewByteArray(env, (jsize) n);
	(*env)->SetByteArrayRegion(env, data, 0, (jsize) n, (const jbyte *) chunk);
	return data;
}

JNIEXPORT void JNICALL
Java_com_quaroto_cloudcamera_AppActivity_pushEncoderData(JNIEnv *env, jclass cls, jbyteArray data)
{
	const char *path = getenv("QUAROTO_VIDEO_OUT");
	FILE *out = path ? fopen(path, "ab") : NULL;
	if (!out)
		return;
	jsize n = (*env)->GetArrayLength(env, data);
	jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
	fwrite(bytes, 1, (size_t) n, out);
	(*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
	fclose(out);
}
