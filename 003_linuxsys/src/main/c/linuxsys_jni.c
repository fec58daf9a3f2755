/*
 * linuxsys_jni: the natives of com.selretec.common.linuxsys.LinuxSys.
 * getNetworkInfo lists every interface address of this machine (getifaddrs), getHostname answers
 * gethostname. A failure throws LinuxException with its reason.
 */
#include <jni.h>
#include <errno.h>
#include <stdio.h>
#include <string.h>
#include <unistd.h>
#include <limits.h>
#include <ifaddrs.h>
#include <arpa/inet.h>
#include <netinet/in.h>

static void throwLinuxException(JNIEnv *env, const char *call, int error)
{
	char message[256];
	jclass exceptionClass = (*env)->FindClass(env, "com/selretec/common/linuxsys/LinuxException");
	if (exceptionClass == NULL) {
		return;
	}
	snprintf(message, sizeof(message), "%s failed: %s", call, strerror(error));
	(*env)->ThrowNew(env, exceptionClass, message);
}

static int isInetAddress(const struct ifaddrs *ifa)
{
	return ifa->ifa_addr != NULL && (ifa->ifa_addr->sa_family == AF_INET || ifa->ifa_addr->sa_family == AF_INET6);
}

JNIEXPORT jobjectArray JNICALL Java_com_selretec_common_linuxsys_LinuxSys_getNetworkInfo(JNIEnv *env, jclass klass)
{
	struct ifaddrs *addresses;
	struct ifaddrs *ifa;
	jclass infoClass;
	jmethodID constructor;
	jobjectArray result;
	jsize count = 0;
	jsize index = 0;

	if (getifaddrs(&addresses) != 0) {
		throwLinuxException(env, "getifaddrs", errno);
		return NULL;
	}
	for (ifa = addresses; ifa != NULL; ifa = ifa->ifa_next) {
		if (isInetAddress(ifa)) {
			count++;
		}
	}
	infoClass = (*env)->FindClass(env, "com/selretec/common/linuxsys/LinuxNetworkInfo");
	constructor = infoClass == NULL ? NULL
			: (*env)->GetMethodID(env, infoClass, "<init>", "(Ljava/lang/String;Ljava/lang/String;)V");
	result = constructor == NULL ? NULL : (*env)->NewObjectArray(env, count, infoClass, NULL);
	for (ifa = addresses; result != NULL && ifa != NULL; ifa = ifa->ifa_next) {
		char address[INET6_ADDRSTRLEN];
		const void *raw;
		jobject info;

		if (!isInetAddress(ifa)) {
			continue;
		}
		if (ifa->ifa_addr->sa_family == AF_INET) {
			raw = &((const struct sockaddr_in *) ifa->ifa_addr)->sin_addr;
		} else {
			raw = &((const struct sockaddr_in6 *) ifa->ifa_addr)->sin6_addr;
		}
		if (inet_ntop(ifa->ifa_addr->sa_family, raw, address, sizeof(address)) == NULL) {
			throwLinuxException(env, "inet_ntop", errno);
			result = NULL;
			break;
		}
		info = (*env)->NewObject(env, infoClass, constructor, (*env)->NewStringUTF(env, ifa->ifa_name),
				(*env)->NewStringUTF(env, address));
		if (info == NULL) {
			result = NULL;
			break;
		}
		(*env)->SetObjectArrayElement(env, result, index++, info);
		(*env)->DeleteLocalRef(env, info);
	}
	freeifaddrs(addresses);
	return result;
}

JNIEXPORT jstring JNICALL Java_com_selretec_common_linuxsys_LinuxSys_getHostname(JNIEnv *env, jclass klass)
{
	char name[HOST_NAME_MAX + 1];

	if (gethostname(name, sizeof(name)) != 0) {
		throwLinuxException(env, "gethostname", errno);
		return NULL;
	}
	name[HOST_NAME_MAX] = '\0';
	return (*env)->NewStringUTF(env, name);
}
