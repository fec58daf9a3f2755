/*
 * Stand-in for licensing_jni, the license validator behind com.selretec.common.licensing.Licensing.
 * It always refuses: every given activation code and add-on code is added to the ActivationInfo
 * as an ActivationCode marked not valid (attribute Valid = 0). Nothing here can make a code valid.
 * Null activation codes are refused with an IllegalArgumentException.
 */
#include <jni.h>

static int addRefusedCodes(JNIEnv *env, jobject info, jobjectArray codes, const char *adder)
{
	jclass codeClass = (*env)->FindClass(env, "com/selretec/common/licensing/ActivationCode");
	jclass infoClass = (*env)->GetObjectClass(env, info);
	jmethodID constructor;
	jmethodID addAttribute;
	jmethodID add;
	jsize i;

	if (codeClass == NULL) {
		return -1;
	}
	constructor = (*env)->GetMethodID(env, codeClass, "<init>", "(Ljava/lang/String;Ljava/lang/String;)V");
	addAttribute = (*env)->GetMethodID(env, codeClass, "addAttribute", "(Ljava/lang/String;J)V");
	add = (*env)->GetMethodID(env, infoClass, adder, "(Lcom/selretec/common/licensing/ActivationCode;)Z");
	if (constructor == NULL || addAttribute == NULL || add == NULL) {
		return -1;
	}
	for (i = 0; codes != NULL && i < (*env)->GetArrayLength(env, codes); i++) {
		jobject code = (*env)->GetObjectArrayElement(env, codes, i);
		jobject activationCode = (*env)->NewObject(env, codeClass, constructor, code, (*env)->NewStringUTF(env, ""));

		if (activationCode == NULL) {
			return -1;
		}
		(*env)->CallVoidMethod(env, activationCode, addAttribute, (*env)->NewStringUTF(env, "Valid"), (jlong) 0);
		(*env)->CallBooleanMethod(env, info, add, activationCode);
		if ((*env)->ExceptionCheck(env)) {
			return -1;
		}
		(*env)->DeleteLocalRef(env, activationCode);
		(*env)->DeleteLocalRef(env, code);
	}
	return 0;
}

JNIEXPORT void JNICALL Java_com_selretec_common_licensing_Licensing_ValidateActivation(JNIEnv *env, jclass klass,
		jobject info, jobjectArray activationCodes, jobjectArray addOnCodes)
{
	if (activationCodes == NULL) {
		jclass illegal = (*env)->FindClass(env, "java/lang/IllegalArgumentException");
		if (illegal != NULL) {
			(*env)->ThrowNew(env, illegal, "No activation codes given");
		}
		return;
	}
	if (addRefusedCodes(env, info, activationCodes, "addActivationCode") == 0) {
		addRefusedCodes(env, info, addOnCodes, "addAddOnCode");
	}
}
