/*
 * Runs the native validation three times on one ActivationInfo: with one code, with null codes,
 * then with another code, printing validity and contents.
 */
package com.selretec.common.licensing;

public class licensingTest {
    public static void main(String[] args) {

        String actCode[] = new String[1];
        actCode[0] = "xxxx-xxxx-xxxx-xxxx-xxxx-xxx1";
        boolean isvalid;
        ActivationInfo info = new ActivationInfo();

        Licensing.ValidateActivation(info, actCode, null);
        // isValid reads only the first activation code held, and gives false when the queue is
        // empty.
        isvalid = info.isValid();
        System.out.println("License is : " + isvalid);
        outputAC(info);

        // An exception from the null code array is caught and reported, so the third validation
        // still runs.
        try {
            Licensing.ValidateActivation(info, null, null);
            isvalid = info.isValid();
        } catch (Exception ex) {
            System.out
                    .println("Licensse is invalid when actCode null");
        }

        String actCode1[] = new String[1];
        actCode1[0] = "xxxx-xxxx-xxxx-xxxx-xxxx-xxx2";
        Licensing.ValidateActivation(info, actCode1, null);
        isvalid = info.isValid();
        System.out.println("License is : " + isvalid);

        outputAC(info);
    }

    public static void outputAC(ActivationInfo info) {
        System.out.println(info.toString());
    }
}
