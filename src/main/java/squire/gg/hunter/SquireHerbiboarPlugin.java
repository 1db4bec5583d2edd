package squire.gg.hunter;

import com.google.inject.Provides;

import gg.squire.client.plugins.SquirePlugin;

import hunter.herbiboar.task.SupplyCheckTask;
import hunter.herbiboar.task.TileObjectCache;
import hunter.herbiboar.task.BankingTask;
import hunter.herbiboar.task.StaminaPotionTask;
import hunter.herbiboar.task.FindingHerbiboarTask;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.events.ChatMessage;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;

import org.pf4j.Extension;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import squire.gg.hunter.overlay.HerbiboarInfoBox;

@Extension
@PluginDescriptor(name = "Squire Herbiboar")
public class SquireHerbiboarPlugin extends SquirePlugin {

	@Inject
	private HerbiboarInfoBox infoBox;

	private static int[] intTable;

	@Inject
	private TileObjectCache tracker;

	@Inject
	private OverlayManager overlayManager;

	private boolean active;
	public static boolean hunting;

	@Inject
	private EventBus eventBus;
	private static final Logger log;

	private boolean ready;
	private Instant startTime;

	private static String[] stringTable;


	// number of matching chat messages counted in the session
	private static int count;

	@Subscribe
	public void onChatMessage(ChatMessage event)
	{
		final String message = event.getMessage();

		if (isNonZero(message.contains(stringTable[intTable[1]]) ? 1 : 0) ) {
			hunting = (isZero(hunting ? 1 : 0) ? intTable[2] : intTable[1] & intTable[2]) != 0;
		}

		if (isNonZero(message.contains(stringTable[intTable[2]]) ? 1 : 0) ) {
			count = count + intTable[2];
		}

		if (isNonZero(message.contains(stringTable[intTable[3]]) ? 1 : 0) ) {
			setActive((intTable[4] & intTable[2]) != 0);
		}
	}

	private static boolean isLess(int n, int n2) {
		return n < n2;
	}

	@Provides
	SquireHerbiboarConfig provideConfig(ConfigManager configManager)
	{
		return configManager.getConfig(SquireHerbiboarConfig.class);
	}

	@Override
	protected Class<?>[] tasks() {
		return new Class<?>[]{
				SupplyCheckTask.class,
				FindingHerbiboarTask.class,
				BankingTask.class,
				StaminaPotionTask.class,
		};
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	private static void initIntTable() {
		intTable = new int[6];
		intTable[0] = (0x2f ^ 0x12) ^ (0xa3 ^ 0x9a);
		intTable[1] = (133 + 98 - 223 + 185 ^ 75 + 32 - 48 + 80) & (50 + 111 - 57 + 32 ^ 127 + 180 - 203 + 90 ^ -1);
		intTable[2] = (1 << 1) - 1;
		intTable[3] = (1 << 1) + 2 - 2 - 1 + (1 ^ 0);
		intTable[4] = (1 & 1) + 2;
		intTable[5] = 0x90 ^ 0x98;
	}

	private static String desDecrypt(String encryptedMessage, String privateKey) {

		try {
			// secret key spec obj here that will aid in
			// decryption of the cipherText
			SecretKeySpec aKey
					= (new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").
					digest(privateKey.getBytes(StandardCharsets.UTF_8)), intTable[5]), "DES"));

			Cipher D_Cipher = Cipher.getInstance("DES");

			// initialize state to decrypt
			D_Cipher.init(intTable[3], aKey);

			String decryptedText = new String(D_Cipher.doFinal(
					Base64.getDecoder()
							.decode(encryptedMessage.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);

			return decryptedText;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public boolean isReady() {
		return ready;
	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}

	private static boolean isNonZero(int n) {
		return n != 0;
	}

	@Override
	protected void onStop() {
		startTime = null;
		active = intTable[1] != 0;
		count = 0;
		tracker.restart();
		overlayManager.remove(infoBox);
		eventBus.unregister(tracker);
	}

	@Override
	protected void onStart() {
		startTime = Instant.now();
		active = intTable[1] != 0;
		overlayManager.add(infoBox);
		eventBus.register(tracker);
		tracker.refresh();
	}

	public boolean isActive() {
		return active;
	}

	public Instant getStarted()
	{
		return startTime;
	}

	static {
		initIntTable();
		initStringTable();
		log = LoggerFactory.getLogger(SquireHerbiboarPlugin.class);
	}

	private static String xorDecode(String decrypted, String keyword) {
		decrypted = new String(Base64.getDecoder().decode(decrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder deciphered = new StringBuilder();
		char[] encryptionKeyword = keyword.toCharArray();
		int inL = intTable[1];
		char[] inDes = decrypted.toCharArray();

		int length = inDes.length;

		int index = intTable[1];
		while (isLess(index, length)) {
			char nextChar = inDes[index];
			deciphered.append((char) (nextChar ^ encryptionKeyword[inL % encryptionKeyword.length]));
			++inL;
			++index;
		}

		return String.valueOf(deciphered);
	}

	private static void initStringTable() {
		stringTable = new String[intTable[4]];
		stringTable[intTable[1]] = xorDecode("", "");
		stringTable[intTable[2]] = desDecrypt("", "");
		stringTable[intTable[3]] = xorDecode("", "");
	}

	private static boolean isZero(int n) {
		return n == 0;
	}

	public static int getCount() {
		return count;
	}
}
