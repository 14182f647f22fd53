/*
 * Registers an AndroidKeyStore JCA provider whose KeyStore and AES KeyGenerator share one static
 * alias-to-key map, so a generated key is found under the spec's alias.
 */
package stubs;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the platform's "AndroidKeyStore" JCA provider, which Robolectric does not have (without it
 * MasterKey / EncryptedSharedPreferences fail and BaseSecureActivity.openSecurePrefs returns null). The host's
 * part, registered by StandIns.start():
 * <ul>
 * <li>KeyStore "AndroidKeyStore": an in-memory key store (load(null) accepted);</li>
 * <li>KeyGenerator "AES": takes a KeyGenParameterSpec, makes a software key and stores it under the spec's alias,
 *     as the platform provider does (MasterKey.Builder and Tink's AndroidKeystoreKmsClient ask for this).</li>
 * </ul>
 * The keys are plain SecretKeySpec, so the JVM's own Cipher "AES/GCM/NoPadding" uses them.
 */
public final class FakeAndroidKeyStore {

    public static final String NAME = "AndroidKeyStore";
    static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

    private FakeAndroidKeyStore() {
    }

    /** Registers the provider; one registered by another class loader (another Robolectric sandbox) is replaced. */
    public static void install() {
        Provider installed = Security.getProvider(NAME);
        if (installed instanceof FakeProvider) return;
        if (installed != null) Security.removeProvider(NAME);
        Security.addProvider(new FakeProvider());
    }

    static final class FakeProvider extends Provider {
        FakeProvider() {
            super(NAME, "1.0", "in-memory AndroidKeyStore stand-in");
            putService(new Service(this, "KeyStore", NAME, InMemoryKeyStore.class.getName(), null, null) {
                @Override
                public Object newInstance(Object param) {
                    return new InMemoryKeyStore();
                }
            });
            putService(new Service(this, "KeyGenerator", "AES", SpecKeyGenerator.class.getName(), null, null) {
                @Override
                public Object newInstance(Object param) {
                    return new SpecKeyGenerator();
                }
            });
        }
    }

    public static final class InMemoryKeyStore extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        /**
         * The date is the time of the call, unlike the platform store, which gives the date the
         * entry was created.
         */
        @Override public Date engineGetCreationDate(String alias) { return KEYS.containsKey(alias) ? new Date() : null; }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
        @Override public void engineLoad(KeyStore.LoadStoreParameter param) { }
    }

    public static final class SpecKeyGenerator extends KeyGeneratorSpi {
        private KeyGenParameterSpec spec;
        private SecureRandom random = new SecureRandom();

        @Override
        protected void engineInit(SecureRandom random) {
            throw new IllegalStateException("AndroidKeyStore KeyGenerator needs a KeyGenParameterSpec");
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            if (!(params instanceof KeyGenParameterSpec)) {
                throw new IllegalArgumentException("expected KeyGenParameterSpec, got " + params);
            }
            this.spec = (KeyGenParameterSpec) params;
            if (random != null) this.random = random;
        }

        @Override
        protected void engineInit(int keysize, SecureRandom random) {
            throw new IllegalStateException("AndroidKeyStore KeyGenerator needs a KeyGenParameterSpec");
        }

        /**
         * Only the spec's key size and alias are used; its purposes, block modes and
         * authentication rules are not enforced, unlike the platform provider.
         */
        @Override
        protected SecretKey engineGenerateKey() {
            int bits = spec.getKeySize() > 0 ? spec.getKeySize() : 256;
            byte[] raw = new byte[bits / 8];
            random.nextBytes(raw);
            // The key is a plain SecretKeySpec whose bytes getEncoded returns, unlike the
            // platform's keys, which never expose their material.
            SecretKey key = new SecretKeySpec(raw, "AES");
            KEYS.put(spec.getKeystoreAlias(), key);
            return key;
        }
    }
}
