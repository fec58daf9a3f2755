/*
 * Checks CredentialStore as a Guice injector wires it, restarting it by building a fresh injector
 * whose store reads the state folder again. The tests add, replace, remove and find credentials by
 * ID and role, then check that changes reach credentials.xml. They also check that passwords are
 * not stored in plain text and that a corrupt main file is read from its .bak copy.
 */
package com.selretec.common.utils.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.mycila.guice.ext.closeable.CloseableModule;
import com.mycila.guice.ext.jsr250.Jsr250Module;
import com.selretec.annotations.CMPass;
import com.selretec.annotations.State;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.datacontract.schemas._2004._07.garberio.ServiceConnectionParameters;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The store as the host wires it: PersistenceModule with the state folder, the store password and
 * a provider of the persisted classes, and the PostConstruct methods run.
 */
public class CredentialStoreTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Each call builds a new injector, so the store it returns loads from disk again, as after a
     * restart.
     */
    private CredentialStore start() {
        return injector().getInstance(CredentialStore.class);
    }

    private Injector injector() {
        return Guice.createInjector(new CloseableModule(), new Jsr250Module(), new PersistenceModule(), new AbstractModule() {
            @Override
            protected void configure() {
                // The state folder is the temporary root, so credentials.xml and its backup land
                // there.
                bind(File.class).annotatedWith(State.class).toInstance(folder.getRoot());
                bind(String.class).annotatedWith(CMPass.class).toInstance("store password of the test");
                bind(FileBasedPersistenceProvider.class)
                        .toInstance(new FileBasedPersistenceProvider(new Class<?>[] { CredentialEntryList.class }));
            }
        });
    }

    private static ServiceConnectionParameters params(String address, String password) {
        ServiceConnectionParameters params = new ServiceConnectionParameters();
        params.setAddress(address);
        params.setPort(6325);
        params.setUserName("admin");
        params.setDomain("LAB");
        params.setPassword(password);
        return params;
    }

    @Test
    public void credentialsAreKeptEncryptedOnDiskAndFoundAgainAfterARestart() throws Exception {
        CredentialStore store = start();
        store.addCredential("job1", params("src.example", "pa55-source"), "source");
        store.addCredential("job1", params("tgt.example", "pa55-target"), "target");
        store.addCredential("job2", params("other.example", "pa55-other"), "source");
        store.addCredential("job3", params("blank.example", ""), "source");

        ServiceConnectionParameters found = store.find("job1", "source");
        assertEquals("pa55-source", found.getPassword());
        assertEquals(Integer.valueOf(6325), found.getPort());
        found.setPassword("changed by the caller");
        // find returns a copy: changing the returned password leaves the stored one as it was.
        assertEquals("pa55-source", store.find("job1", "source").getPassword());

        String onDisk = new String(Files.readAllBytes(new File(folder.getRoot(), "credentials.xml").toPath()),
                StandardCharsets.UTF_8);
        assertTrue(onDisk.contains("src.example"));
        // The address is stored readable but the password is not.
        assertFalse(onDisk.contains("pa55-source"));
        assertTrue(new File(folder.getRoot(), "credentials.xml.bak").exists());

        CredentialStore restarted = start();
        assertEquals("pa55-target", restarted.find("job1", "target").getPassword());
        assertEquals("pa55-other", restarted.find("job2", "source").getPassword());
        // An empty password is saved and read back as an empty string, not null.
        assertEquals("", restarted.find("job3", "source").getPassword());
    }

    @Test
    public void anEntryWithTheSameIdNetworkIdAndRoleIsReplacedAndRemovalsPersist() {
        CredentialStore store = start();
        store.addCredential("job1", params("src.example", "old"), "source");
        // Same ID, address and role replaces the earlier entry, so find returns the newer
        // password.
        store.addCredential("job1", params("src.example", "new"), "source");
        store.addCredential("job1", params("tgt.example", "target"), "target");
        store.addCredential("job2", params("src.example", "other"), "source");
        assertEquals("new", store.find("job1", "source").getPassword());

        store.remove("job1", "tgt.example", "target");
        // Each removal is saved at once, as a fresh store no longer finds the removed entry.
        assertNull(start().find("job1", "target"));
        assertEquals("new", start().find("job1", "source").getPassword());

        // Removes every role under this ID and leaves other IDs alone.
        store.removeCredentialsById("job1");
        assertNull(start().find("job1", "source"));
        assertEquals("other", start().find("job2", "source").getPassword());

        store.unpersist();
        // unpersist deletes the file, so a restarted store finds nothing.
        assertFalse(new File(folder.getRoot(), "credentials.xml").exists());
        assertNull(start().find("job2", "source"));
    }

    @Test
    public void anEntryWithoutConnectionParametersIsStoredAndLaterEntriesToo() {
        CredentialManager manager = injector().getInstance(CredentialManager.class);
        // An entry added without connection parameters gives null from find, and the entry added
        // after it is still saved.
        manager.add("job4", "esx.example", "target", null);
        manager.add("job5", "src.example", "source", params("src.example", "pa55-five"));
        assertNull(start().find("job4", "target"));
        assertEquals("pa55-five", start().find("job5", "source").getPassword());
    }

    @Test
    public void aCorruptFileIsReadFromTheBackup() throws Exception {
        start().addCredential("job1", params("src.example", "secret"), "source");
        // Overwrites the main file with a cut-off root element, so loading must fall back to
        // credentials.xml.bak.
        Files.write(new File(folder.getRoot(), "credentials.xml").toPath(), "<CredentialEntriesRoot".getBytes());
        assertEquals("secret", start().find("job1", "source").getPassword());
    }
}
