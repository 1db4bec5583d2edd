package squire.gg.hunter.overlay;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.TaskManager;

import hunter.herbiboar.task.HerbiboarHunt;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.api.commons.Time;

import squire.gg.hunter.SquireHerbiboarPlugin;

public class HerbiboarInfoBox extends OverlayPanel
{
	private final TaskManager taskManager;
	private static String[] stringTable;
	private final SquireHerbiboarPlugin plugin;
	private final HerbiboarHunt hunt;
	private static int[] intTable;

	static {
		initIntTable();
		initStringTable();
	}

	private static boolean isZero(int n) {
		return n == 0;
	}

	@Inject
	private HerbiboarInfoBox(final SquireHerbiboarPlugin plugin, final HerbiboarHunt hunt)
	{
		this.plugin = plugin;
		this.taskManager = plugin.getManager();
		this.hunt = hunt;
		setPosition(OverlayPosition.BOTTOM_LEFT);
	}

	private static void initStringTable() {
		stringTable = new String[intTable[11]];
		stringTable[intTable[0]] = desDecrypt("",
				"");
		stringTable[intTable[1]] = xorDecode("",
				"");
		stringTable[intTable[2]] = desDecrypt("",
				"");
		stringTable[intTable[3]] = digestDecrypt("",
				"");
		stringTable[intTable[4]] = xorDecode("",
				"");
		stringTable[intTable[5]] = xorDecode("",
				"");
		stringTable[intTable[6]] = xorDecode("",
				"");
		stringTable[intTable[7]] = digestDecrypt("",
				"");
		stringTable[intTable[8]] = digestDecrypt("",
				"");
	}

	private static boolean isLess(int n, int n2) {
		return n < n2;
	}

	private static String xorDecode(String decrypted, String keyword) {
		decrypted = new String(Base64.getDecoder().decode(decrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder deciphered = new StringBuilder();
		char[] encryptionKeyword = keyword.toCharArray();
		int in2 = intTable[0];
		char[] greatSnake = decrypted.toCharArray();

		int length = greatSnake.length;

		int index = intTable[0];
		while (isLess(index, length)) {
			char nextChar = greatSnake[index];
			deciphered.append((char) (nextChar ^ encryptionKeyword[in2 % encryptionKeyword.length]));
			++in2;
			++index;
		}

		return String.valueOf(deciphered);
	}

	private static String desDecrypt(String encryptedMessage, String privateKey) {
		try {
			SecretKeySpec aKey
					= (new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").
					digest(privateKey.getBytes(StandardCharsets.UTF_8)), intTable[8]), "DES"));

			Cipher D_Cipher = Cipher.getInstance("DES");

			D_Cipher.init(intTable[2], aKey);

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

	private static String digestDecrypt(String encryptedMessage, String privateKey) {

		try {
			SecretKeySpec aKey
					= (new SecretKeySpec(MessageDigest.getInstance("").
					digest(privateKey.getBytes(StandardCharsets.UTF_8)), ""));

			Cipher D_Cipher = Cipher.getInstance("");

			D_Cipher.init(intTable[2], aKey);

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

	@Override
	public Dimension render(Graphics2D graphics)
	{
		if (isNonZero(plugin.isPaintDisabled() ? 1 : 0))
		{
			return null;
		}

		Duration duration = Duration.between(plugin.getStarted(), Instant.now());

		panelComponent.getChildren().add(TitleComponent.builder()
				.color(ColorScheme.BRAND_ORANGE)
				.text(stringTable[intTable[0]])
				.build());

		panelComponent.getChildren().add(LineComponent.builder()
				.left(stringTable[intTable[1]])
				.right(Time.format(duration))
				.build());

		panelComponent.getChildren().add(LineComponent.builder()
				.left(stringTable[intTable[2]])
				.right(stringTable[intTable[3]])
				.build());

		panelComponent.getChildren().add(LineComponent.builder()
				.left(stringTable[intTable[4]])
				.right(hunt.getStatus().toString())
				.build());

		panelComponent.getChildren().add(LineComponent.builder()
				.left(stringTable[intTable[5]])
				.right(String.valueOf(plugin.isReady()))
				.build());

		panelComponent.getChildren().add(LineComponent.builder()
				.left(stringTable[intTable[6]])
				.right(taskManager.getCurrentTask())
				.build());

		panelComponent.getChildren().add(LineComponent.builder()
				.left(stringTable[intTable[7]])
				.right(""+SquireHerbiboarPlugin.getCount())
				.build());

		panelComponent.getChildren().add(LineComponent.builder()
				.left(stringTable[intTable[8]])
				.right(""+hourlyRate( SquireHerbiboarPlugin.getCount()))
				.build());

		panelComponent.setPreferredSize(new Dimension(intTable[9] + intTable[10], intTable[0]));

		return super.render(graphics);
	}

	private static void initIntTable() {
		intTable = new int[12];
		intTable[0] = ~(0x77 ^ 0x2b) & (0x1e ^ 0x42);
		intTable[1] = (1 << 1) - 1;
		intTable[2] = ((1 << 1) - 1 << 1) + 0;
		intTable[3] = (1 << 1) + 2 - 2 - 1 + (1 ^ 0) + 1;
		intTable[4] = 56 + 76 - -1 + 62 ^ 166 + 143 - 263 + 153;
		intTable[5] = 0x46 ^ 0x43;
		intTable[6] = 0xa9 ^ 0x94 ^ (0x4d ^ 0x76);
		intTable[7] = 0x6f ^ 0x63 ^ (0x8d ^ 0x86);
		intTable[8] = 0x82 ^ 0x8a;
		intTable[9] = -(~0x2918 & 0x2fba) & (~0x605c & 0x67ff);
		intTable[10] = 0x50 ^ 0x18 ^ (0x5d ^ 1);
		intTable[11] = 71 + 82 - 84 + 59 ^ 66 + 102 - 78 + 47;
	}

	public long hourlyRate(int count) {
		Duration duration = Duration.between(plugin.getStarted(), Instant.now());
		return isZero(duration.isZero() ? 1 : 0)
				? (int) (count * Duration.ofHours(1L).toMillis() / (double) duration.toMillis())
				: intTable[0];
	}

	private static boolean isNonZero(int n) {
		return n != 0;
	}
}
