/*
 * Encrypts and decrypts strings with single DES, carrying ciphertext as lowercase hex text. Each
 * instance builds one encrypting and one decrypting Cipher from the same key in its constructor.
 * toDesKey cuts or zero-pads the key string's bytes to eight. encrypt turns the cipher output into
 * two hex digits per byte, and decrypt reverses that through hexToBytes.
 */
package cn.valrivel.kf.support;

import com.sun.crypto.provider.SunJCE;

import java.security.Key;
import java.security.Security;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Des加密解密工具
 */
public final class DesCipher {
    private static String defaultKey = "YOUR_DES_KEY";
    private Cipher encryptor = null;
    Cipher decryptor = null;

    /**
     * Reads two hex characters per output byte, so the input needs an even count; "0aff" gives
     * bytes 10 and -1 once cast.
     */
    static byte[] hexToBytes(String hex) {
        byte[] bytes = hex.getBytes();
        byte[] newBytes = new byte[bytes.length / 2];

        for (int i = 0; i < bytes.length; i = i + 2) {
            String str = new String(bytes, i, 2);
            byte theByte = (byte) Integer.parseInt(str, 16);
            newBytes[i / 2] = theByte;
        }

        return newBytes;
    }

    public DesCipher() {
        this(defaultKey);
    }

    DesCipher(String key) {
        try {
            Security.addProvider(new SunJCE());
            Key SecretKeySpec = toDesKey(key.getBytes());

            encryptor = Cipher.getInstance("DES");
            encryptor.init(Cipher.ENCRYPT_MODE, SecretKeySpec);

            decryptor = Cipher.getInstance("DES");
            decryptor.init(Cipher.DECRYPT_MODE, SecretKeySpec);
        } catch (Throwable undeclared) {
            // Checked exceptions from provider or key setup leave the constructor unwrapped
            // through sneakyThrow.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * 对客户端密码加密
     *
     * @return 十六进制形式的密文
     */
    public final String encrypt(String password)
            throws BadPaddingException, IllegalBlockSizeException {
        //加密
        byte[] passBytes = password.getBytes();

        passBytes = encryptor.doFinal(passBytes);

        //转化为十六进制字符串
        int length = passBytes.length;
        // Each byte becomes exactly two digits, so the buffer starts at twice the byte count.
        StringBuffer hex = new StringBuffer(length << 1);
        for (int i = 0; i < length; i++) {
            int value = passBytes[i];
            // Signed bytes are shifted into 0..255, so -1 becomes 255 and prints as ff; values
            // under 16 get a leading zero, so 5 prints as 05.
            while (value < 0) {
                value += 256;
            }
            if (value < 16) {
                hex.append("0");
            }
            hex.append(Integer.toString(value, 16));
        }
        return hex.toString();
    }

    /**
     * 对密码加密字串进行解密
     *
     * @return 解密后的密码
     */
    public final String decrypt(String encodingPass)
            throws BadPaddingException, IllegalBlockSizeException {
        byte[] passBytes = hexToBytes(encodingPass);
        passBytes = decryptor.doFinal(passBytes);

        //转化为密码
        return new String(passBytes);
    }

    private static Key toDesKey(byte[] key) {
        byte[] keyBytes = new byte[8];
        // Keys shorter than eight bytes leave zeros at the end; longer keys keep only their first
        // eight bytes.
        for (int i = 0; (i < key.length) && (i < keyBytes.length); i++) {
            keyBytes[i] = key[i];
        }
        return new SecretKeySpec(keyBytes, "DES");
    }

    //原样抛出异常，无需声明受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erased generics let any Throwable leave as if unchecked; the return type only lets
        // callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
