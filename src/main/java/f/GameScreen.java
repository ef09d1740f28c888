package f;
import javax.microedition.lcdui.Image;

public final class GameScreen extends BaseLayer implements Callback {

	private int count;
	private int posX;
	private int velY;
	private int posY;
	private boolean started = false;
	private boolean ready = false;
	public static Image icon;
	private int speed;
	public static boolean debugMode;
	public static int level;

	public GameScreen() {
		current = this;
		ready = false;
		// pick a random backdrop; variants 5 and 6 fall back to 4
		if ((Backdrop.variant = (byte) (int) (System.currentTimeMillis() % 9L)) == 5
				|| Backdrop.variant == 6) {
			Backdrop.variant = 4;
		}
		LoadingBar.setActive(true);
		LoadingBar.percent = 100;
		if (Device.height > 200) {
			posY = Device.centerY - 80;
		} else {
			posY = Device.centerY - 65;
		}
		velY = -50;
		posX = Device.width - 30;
		if (posX < 135) {
			posX = 135;
		}
		if (posX > 155) {
			posX = 155;
		}
		speed = Device.centerY - BaseLayer.lineHeight - 5;
		if (Device.height <= 160) {
			speed = 20;
		}
		nameField = new InputField();
		nameField.caption = Texts.nameCaption;
		nameField.x = Device.centerX - 20 - 57;
		nameField.y = speed;
		nameField.width = posX;
		nameField.height = BaseLayer.lineHeight + 2;
		nameField.focused = true;
		nameField.setInputMode(3);
		InputField.font = GameMidlet.font;
		InputField.style = Theme.style;
		passwordField = new InputField();
		passwordField.caption = Texts.passwordCaption;
		passwordField.x = Device.centerX - 20 - 57;
		passwordField.y = speed += 35;
		passwordField.width = posX;
		passwordField.height = BaseLayer.lineHeight + 2;
		passwordField.focused = false;
		passwordField.setInputMode(2);
		extraField = new InputField();
		extraField.caption = Texts.extraCaption;
		extraField.x = Device.centerX - 20 - 57;
		extraField.y = speed += 35;
		extraField.width = posX;
		extraField.height = BaseLayer.lineHeight + 2;
		extraField.focused = false;
		extraField.setInputMode(2);
		infoField = new InputField();
		infoField.caption = SD.d("");
		infoField.x = Device.centerX - 20 - 57;
		infoField.y = speed += 35;
		infoField.width = posX;
		infoField.height = BaseLayer.lineHeight + 2;
		infoField.focused = false;
		infoField.setInputMode(3);
		started = true;
		if (Account.login != null) {
			if (Account.login.startsWith(SD.d(""))) {
				nameField.setText("");
				passwordField.setText("");
			} else {
				nameField.setText(Account.login);
				passwordField.setText(Account.password);
			}
		}
		count = 0;
		loginCommand = new ImageBank(Texts.loginText, this, 2000, null);
		backCommand = new ImageBank(Texts.backText, this, 2001, null);
		menuCommand = new ImageBank(Texts.menuText, this, 2002, null);
		new ImageBank(Texts.optionsText, this, 2004, null);
		if (!ready) {
			optionsCommand = rightCommand = new ImageBank(Texts.optionsText, this, 2005, null);
		} else {
			optionsCommand = rightCommand = new ImageBank(Texts.resumeText, this, 20051, null);
		}
		// wide touch screens show the login command in the centre only
		if (Device.hasPointer && Device.width >= 320) {
			leftCommand = null;
			centerCommand = loginCommand;
		} else {
			leftCommand = loginCommand;
			centerCommand = nameField.action;
		}
	}

}
