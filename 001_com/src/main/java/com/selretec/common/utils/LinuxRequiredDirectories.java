package com.selretec.common.utils;

import com.google.common.collect.Lists;
import com.selretec.utils.logging.LoggingManager;

import java.util.List;

import org.apache.commons.logging.Log;
import org.datacontract.schemas._2004._07.garberio_core.InclusionMode;
import org.datacontract.schemas._2004._07.garberio_core.PhysicalRule;
import org.datacontract.schemas._2004._07.garberio_core.RecursionMode;

/*
 * On Linux, the directories listed in required are always included,
 * recursively, and marked readonly.
 *
 * goodIdea lists further directories that are worth including but are
 * not marked readonly.
 */
public class LinuxRequiredDirectories {
    public static final List<String> required = Lists.newArrayList("/", "/bin", "/boot", "/etc", "/lib", "/lib32",
            "/lib64", "/sbin", "/usr");
    public static final List<String> goodIdea = Lists.newArrayList("/home", "/opt");

    private static final Log log = LoggingManager.getStaticLogger(LinuxRequiredDirectories.class);

    /*
     * given a list of physical rules, perform the following mutations:
     * 1. add missing rules for required directories and mark them readonly.
     * 2. for existing required directories that are included, mark them readonly.
     */
    public static void addRequiredAndReadOnly(List<PhysicalRule> list) {
        for (String path : required) {
            PhysicalRule foundMatch = null;

            for (PhysicalRule tmp : list) {
                // Matching is exact string equality, so "/usr/" is not treated as "/usr". Only the
                // first rule with the path is considered.
                if (tmp.getPath().equals(path)) {
                    foundMatch = tmp;
                    break;
                }
            }

            if (foundMatch == null) {
                PhysicalRule pRoot = new PhysicalRule();
                pRoot.setPath(path);
                pRoot.setInclusion(InclusionMode.INCLUDE);
                pRoot.setRecursion(RecursionMode.RECURSIVE);
                pRoot.setIsReadOnly(true);
                // Missing rules are appended at the end, in the order of required.
                list.add(pRoot);
            } else {
                // An existing rule that excludes a required directory is kept as it is and not
                // made readonly.
                if (foundMatch.getInclusion().equals(InclusionMode.INCLUDE)) {
                    foundMatch.setIsReadOnly(true);
                }
            }
        }
    }

    /*
     * log the contents of a supplied file tree rule list with
     * a simple label supplied as well. each rule is prefixed with
     * its inclusion, recursion and readonly flags.
     */
    public static void log(String pre, List<PhysicalRule> list) {
        log.info(pre);

        if (list == null) {
            log.info("null");
            return;
        }

        if (list.isEmpty()) {
            log.info("empty");
            return;
        }

        // Three flags, then the path. Example: "IRR /usr" is include, recursive, readonly. '?'
        // marks a null field. 'R' means recursive in the second position and readonly in the
        // third.
        for (PhysicalRule tmp : list) {
            StringBuilder flags = new StringBuilder();

            if (tmp.getInclusion() == null) {
                flags.append('?');
            } else {
                if (tmp.getInclusion().equals(InclusionMode.INCLUDE)) {
                    flags.append('I');
                } else {
                    flags.append('E');
                }
            }

            if (tmp.getRecursion() == null) {
                flags.append('?');
            } else {
                if (tmp.getRecursion().equals(RecursionMode.RECURSIVE)) {
                    flags.append('R');
                } else {
                    flags.append('N');
                }
            }

            if (tmp.isIsReadOnly() == null) {
                flags.append('?');
            } else {
                if (tmp.isIsReadOnly().equals(Boolean.TRUE)) {
                    flags.append('R');
                } else {
                    flags.append('W');
                }
            }

            flags.append(' ');

            log.info(flags + tmp.getPath());
        }
    }
}
