/*
 * Reads a file's POSIX attributes without following links, then pulls the raw st_rdev value from
 * the JDK's internal Unix attribute object through a cached reflective field and wraps it as a
 * Device inside a Stat.
 */
package com.selretec.common.linuxsys.reflect;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.google.common.base.Throwables;
import com.selretec.common.linuxsys.Device;
import com.selretec.common.linuxsys.Stat;
import com.selretec.common.linuxsys.Statter;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFileAttributes;

/**
 * Performs a stat call by using reflection to read the st_rdev field of
 * sun.nio.fs.UnixFileAttributes.
 *
 */
public class SlowReflectiveStat implements Statter {

    /**
     * The field is looked up lazily on the first stat and then reused.
     */
    private final static Supplier<Field> stRDev = Suppliers.memoize(new Supplier<Field>() {
        @Override
        public Field get() {
            try {
                Class<?> unixStat = Class.forName("sun.nio.fs.UnixFileAttributes");
                Field stRDev = unixStat.getDeclaredField("st_rdev");
                // Needed because st_rdev is not public.
                stRDev.setAccessible(true);
                return stRDev;
            } catch (Exception e) {
                throw Throwables.propagate(e);
            }
        }
    });

    @Override
    public Stat stat(File file) {
        try {
            Path path = Paths.get(file.getPath());
            PosixFileAttributes attributes = Files
                .readAttributes(path, PosixFileAttributes.class, LinkOption.NOFOLLOW_LINKS);
            // Field.get boxes the primitive long, so the Long cast holds, but only when the
            // attributes really are a UnixFileAttributes instance.
            long dev = (Long) stRDev.get().get(attributes);
            return new Stat(new Device(dev));
        } catch (Exception e) {
            // Rethrows checked exceptions such as IOException unchecked.
            throw Throwables.propagate(e);
        }

    }
}
