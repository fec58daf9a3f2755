/*
 * Keeps connection credentials in memory with clear-text passwords and mirrors each change to a
 * persisted "credentials.xml" source with encrypted passwords. After construction, load decrypts
 * the stored list into cache. Each mutator edits cache and then calls save, which rebuilds
 * encryptedCache from copies of the cache entries with their passwords encrypted, and persists
 * that list. encryptedCache is only working space: decrypt empties it after a load, and save
 * refills it. find hands out copies, so callers cannot alter cached parameters.
 */
package com.selretec.common.utils.persistence;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.selretec.annotations.CMPass;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.datacontract.schemas._2004._07.garberio.ServiceConnectionParameters;

public class CredentialManagerImpl implements CredentialManager {

    /** Plain text entry password caches */
    private final List<CredentialEntry> cache = Lists.newArrayList();

    /** Encrypted entry passwords cache */
    private final List<CredentialEntry> encryptedCache = Lists.newArrayList();
    /**
     * One key both encrypts on save and decrypts on load, so changing the password would leave
     * passwords in earlier files undecryptable.
     */
    private final SymmetricCrypto crypto;

    /**
     * Static, so every instance derives the same key from the same password.
     */
    private static final byte salt[] = new byte[] { 0x00, 0x00, 0x00, 0x00 };

    private final PersistenceSource<CredentialEntryList> persistentSource;

    @Inject
    public CredentialManagerImpl(@CMPass String password, PersistenceBuilder persistenceBuilder) {
        crypto = Aes128.createAes128(password, salt);
        persistentSource = persistenceBuilder.buildSource("credentials.xml");
    }

    @PostConstruct
    void load() {
        CredentialEntryList encryptedCredentialEntryList = persistentSource.load();
        // A null result or a list without data leaves both caches empty, so a store with nothing
        // persisted starts with no entries.
        if (encryptedCredentialEntryList != null && encryptedCredentialEntryList.getData() != null) {
            encryptedCache.clear();
            encryptedCache.addAll(encryptedCredentialEntryList.getData());
            // Decryption overwrites the passwords of the loaded entries in place, and those same
            // objects then become the cache entries.
            decrypt();
        }
    }

    private void save() {
        // Order matters: encrypt must refill encryptedCache from cache before the list is wrapped
        // and persisted.
        encrypt();
        CredentialEntryList encryptedEntryList = new CredentialEntryList(encryptedCache);
        persistentSource.persist(encryptedEntryList);
    }

    /**
     * Encrypt passwords from {@link #cache} and place into {@link #encryptedCache}
     */
    private void encrypt() {
        encryptedCache.clear();
        for (CredentialEntry entry : cache) {
            // Working on a clone means setting the encrypted password never overwrites the
            // clear-text password held in cache.
            ServiceConnectionParameters encryptedScp = cloneServiceConnectionParameters(entry
                    .getServiceConnectionParameters());
            // An entry may be stored without connection parameters.
            if (encryptedScp != null) {
                encryptedScp.setPassword(crypto.encrypt(entry.getServiceConnectionParameters()
                        .getPassword()));
            }
            CredentialEntry encryptedEntry = new CredentialEntry(entry.getId(),
                    entry.getNetworkId(), entry.getRole(), encryptedScp);
            encryptedCache.add(encryptedEntry);
        }
    }

    private void decrypt() {
        cache.clear();
        for (CredentialEntry entry : encryptedCache) {
            // this changes entry
            if (entry.getServiceConnectionParameters() != null) {
                String clearText = crypto.decrypt(entry.getServiceConnectionParameters().getPassword());
                entry.getServiceConnectionParameters().setPassword(clearText);
            }
            cache.add(entry);
        }
        encryptedCache.clear(); // free unused
    }

    /**
     * @return the index of the matching entry in the cache, or null if there is none
     */
    Integer findInCache(String id, String networkId, String role) {
        // The search is linear and returns the first match, or null rather than -1 when nothing
        // matches.
        for (int i = 0; i < cache.size(); i++) {
            CredentialEntry entry = cache.get(i);
            if (entry.getId().equals(id) && entry.getNetworkId().equals(networkId)
                    && entry.getRole().equals(role)) {
                return i;
            }
        }
        return null;
    }

    /**
     * Remove entry from cache if exists, not saves.
     */
    void removeFromCache(String id, String networkId, String role) {
        Integer index = findInCache(id, networkId, role);
        if (index != null) {
            // intValue selects remove(int), which removes by position; passing the Integer would
            // call remove(Object) and look for an equal entry instead.
            cache.remove(index.intValue());
        }
    }

    @Override
    public void add(String id, String networkId, String role,
            ServiceConnectionParameters serviceConnectionParameters) {
        // Store a copy so that later changes by the caller do not affect the cache
        ServiceConnectionParameters scp = cloneServiceConnectionParameters(serviceConnectionParameters);
        CredentialEntry entry = new CredentialEntry(id, networkId, role, scp);
        // Removing any match first makes add replace an entry. For example, adding ("a","h","r")
        // twice leaves one entry, the newer one, at the end of the list.
        removeFromCache(id, networkId, role);

        cache.add(entry);

        // Every change rewrites the whole persisted list.
        save();
    }

    @Override
    public void remove(String id, String networkId, String role) {
        removeFromCache(id, networkId, role);
        save();
    }

    @Override
    public void removeAllById(String id) {
        final String jobId = id;
        Predicate<CredentialEntry> matchesJobId = new Predicate<CredentialEntry>() {
            @Override
            public boolean apply(CredentialEntry entry) {
                return entry.getId().equals(jobId);
            }
        };
        // Iterables.filter is a lazy view over cache, so the matches are copied into a list before
        // cache is modified.
        List<CredentialEntry> removeEntryList = Lists.newArrayList(Iterables.filter(cache,
                matchesJobId));

        // The file is only rewritten when something was actually removed.
        if (!removeEntryList.isEmpty()) {
            cache.removeAll(removeEntryList);
            save();
        }
    }

    @Override
    public void unpersist() {
        // The cache is left intact, so the next add, remove or clear persists all of its entries
        // again.
        persistentSource.unpersist();
    }

    /**
     * Returns a copy of the {@link ServiceConnectionParameters} of the first
     * entry matching id and role, or null if there is none.
     */
    @Override
    public ServiceConnectionParameters find(String id, String role) {
        ServiceConnectionParameters result = null;
        // Network id is ignored here, so when one id and role exist under several network ids, the
        // entry earliest in the list wins.
        for (int i = 0; i < cache.size(); i++) {
            CredentialEntry entry = cache.get(i);
            if (entry.getId().equals(id) && entry.getRole().equals(role)) {
                result = cloneServiceConnectionParameters(entry.getServiceConnectionParameters());
                break;
            }
        }
        return result;
    }

    /**
     * Clear cache.
     * Be aware: this method does not unpersist.
     */
    public void clear() {
        // Clearing an already empty cache causes no write.
        if (cache.size() > 0) {
            cache.clear();
            save();
        }
    }

    private ServiceConnectionParameters cloneServiceConnectionParameters(
            ServiceConnectionParameters serviceConnectionParameters) {
        ServiceConnectionParameters newScp = null;

        // A null input gives null, which encrypt and find pass through unchanged. Otherwise five
        // fields are copied one by one.
        if (serviceConnectionParameters != null) {
            newScp = new ServiceConnectionParameters();
            newScp.setAddress(serviceConnectionParameters.getAddress());
            newScp.setPort(serviceConnectionParameters.getPort());
            newScp.setUserName(serviceConnectionParameters.getUserName());
            newScp.setDomain(serviceConnectionParameters.getDomain());
            newScp.setPassword(serviceConnectionParameters.getPassword());
        }

        return newScp;
    }
}
