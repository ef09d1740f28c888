package app.ui;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The login and registration screen, which the start menu's login row opens. The four fields are
 * the name, the password, and in registration the password again and an extra field; x is the row
 * in focus (2 in login: "remember"), shown is "remember", dirty is the registration form, the four
 * items are the soft keys (log in, remember, register, options), lines the tip shown while a box is
 * up and mode its index; y, width and lineCount place the logo and the fields, height slides from
 * -50 towards targetStep, and baseOffset bounces (retryCount, step, slotCount).
 */
public final class LoginScreen
extends BaseScreen
implements EventHandler {

	private InputField nameField;
	private InputField passwordField;
	private InputField repeatField;
	private InputField extraField;
	private static LoginScreen instance;
	private int x;
	private int y;
	private int width;
	private int height;
	private boolean shown = false;
	private boolean dirty = false;
	private Button firstItem;
	private Button secondItem;
	private Button thirdItem;
	private Button fourthItem;
	public static Image iconImage;
	private int lineCount;
	private String[] lines;
	/**
	 * Starts at -1 rather than the default 0.
	 */
	private int mode = -1;
	private int slotCount = 2;
	private int retryCount = 0;
	private int baseOffset = -40;
	private int step = 1;
	public static boolean flagEnabled;
	private String text = "";
	public static int state;
	private int targetStep;

	static {
		// Runs once, when the class is first initialized, and before cinitclone below, so anything
		// cinitclone does happens after this class is registered with 49.
		Static.regClass(49);
		cinitclone();
	}

  public static void cinitclone() {
    iconImage = ImageLoader.load(StringDecoder.decode(""));
    state = 0;
  }

	public LoginScreen() {
		instance = this;
		dirty = false;
		// pick a random backdrop; variants 5 and 6 fall back to 4
		if ((Scenery.variant = (byte) (int) (System.currentTimeMillis() % 9L)) == 5
				|| Scenery.variant == 6) {
			Scenery.variant = 4;
		}
		AppState.setEnabled(true);
		AppState.scroll = 100;
		if (GameCanvas.height > 200) {
			y = GameCanvas.centerY - 80;
		} else {
			y = GameCanvas.centerY - 65;
		}
		height = -50;
		width = GameCanvas.width - 30;
		// The field width is the screen width less 30, kept between 135 and 155. A 240-wide screen
		// gives 155 and a 128-wide screen gives 135.
		if (width < 135) {
			width = 135;
		}
		if (width > 155) {
			width = 155;
		}
		// The first field row sits just above the centre. Screens 160 pixels high or less put it
		// at 20 instead.
		lineCount = GameCanvas.centerY - Fonts.fontSet02.getSpacing() - 5;
		if (GameCanvas.height <= 160) {
			lineCount = 20;
		}
		nameField = new InputField();
		nameField.caption = Texts.nameCaption;
		// Every field shares this left edge. The rows are 35 apart, so a first row at 100 puts the
		// others at 135, 170 and 205.
		nameField.x = GameCanvas.centerX - 20 - 57;
		nameField.y = lineCount;
		nameField.width = width;
		nameField.height = Fonts.fontSet02.getSpacing() + 2;
		nameField.active = true;
		// Mode 3 limits the name to letters and digits, and mode 2 masks the two password fields.
		nameField.setInputMode(3);
		// the built InputField draws with Fonts.fontSet02 and Skin: InputField.font = GameMidlet.font; InputField.style = Theme.style;
		passwordField = new InputField();
		passwordField.caption = Texts.passwordCaption;
		passwordField.x = GameCanvas.centerX - 20 - 57;
		passwordField.y = lineCount += 35;
		passwordField.width = width;
		passwordField.height = Fonts.fontSet02.getSpacing() + 2;
		passwordField.active = false;
		passwordField.setInputMode(2);
		repeatField = new InputField();
		repeatField.caption = Texts.extraCaption;
		repeatField.x = GameCanvas.centerX - 20 - 57;
		repeatField.y = lineCount += 35;
		repeatField.width = width;
		repeatField.height = Fonts.fontSet02.getSpacing() + 2;
		repeatField.active = false;
		repeatField.setInputMode(2);
		extraField = new InputField();
		extraField.caption = StringDecoder.decode("");
		extraField.x = GameCanvas.centerX - 20 - 57;
		extraField.y = lineCount += 35;
		extraField.width = width;
		extraField.height = Fonts.fontSet02.getSpacing() + 2;
		extraField.active = false;
		extraField.setInputMode(3);
		shown = true;
		if (MainMenu.savedName != null) {
			// A saved name starting with this prefix leaves both fields empty. Any other saved
			// name is filled in with its password.
			if (MainMenu.savedName.startsWith(StringDecoder.decode(""))) {
				nameField.setText("");
				passwordField.setText("");
			} else {
				nameField.setText(MainMenu.savedName);
				passwordField.setText(MainMenu.savedPassword);
			}
		}
		x = 0;
		firstItem = new Button(Texts.loginText, this, 2000, null);
		secondItem = new Button(Texts.backText, this, 2001, null);
		thirdItem = new Button(Texts.menuText, this, 2002, null);
		new Button(Texts.optionsText, this, 2004, null);
		if (!dirty) {
			fourthItem = rightButton = new Button(Texts.optionsText, this, 1004, null);
		} else {
			fourthItem = rightButton = new Button(Texts.resumeText, this, 20051, null);
		}
		// wide touch screens show the login command in the centre only
		if (GameCanvas.touchScreen && GameCanvas.width >= 320) {
			leftButton = null;
			extraButton = firstItem;
		} else {
			leftButton = firstItem;
			extraButton = nameField.timer;
		}
	}

    /**
     * Returns the screen built last, or null before the first one is built or after clears.
     */
    public static LoginScreen getInstance() {
        return instance;
    }

    public final void show() {
        // The random-digits value is stored the first time only and kept after that.
        if (Prefs.get(StringDecoder.decode("")) == null) {
            Prefs.put(StringDecoder.decode(""), MainMenu.randomDigits());
        }
        // Each show restarts the slide-in from -50 and leaves the registration form.
        this.height = -50;
        this.dirty = false;
        AppState.viewHeight = GameCanvas.height;
        // GameCanvas mode 2 always uses backdrop 0 instead of the chosen variant.
        if (GameCanvas.mode == 2) {
            GameCanvas.setState(0);
        } else {
            GameCanvas.setState(Scenery.variant);
        }
        super.show();
        if (AppState.pending != null) {
            AppState.pending = null;
        }
        // what these three lines reset stands nowhere and can't be told from them: left as comments
        // if (DataService.bufferHolder != null) {
        //     DataService.bufferHolder = new BufferHolder();
        // }
        // DataService.isConnected = false;
        this.fourthItem = this.rightButton = new Button(Texts.optionsText, this, 1004, null);
        // ViewState.pollingList.removeAllElements();
    }

    public final void update() {
        AppState.scroll++;
        if (AppState.scroll > GameCanvas.width * 3 + 100) {
            // Wraps to 100 rather than 0 once the count passes three screen widths plus 100, so it never
            // drops below 100 after the first wrap.
            AppState.scroll = 100;
        }
        // Only fields on show are ticked, so the registration pair ticks only while dirty.
        nameField.tick();
        passwordField.tick();
        if (dirty) {
            repeatField.tick();
            extraField.tick();
        }
        // move height halfway towards targetStep on each tick
        if (targetStep != height) {
            // The arithmetic shift rounds toward negative infinity. Rising from 0 to 10 goes 5, 7,
            // 8, 9 and then stays at 9, because a gap of 1 shifts to 0. A gap of -1 still closes.
            height += (targetStep - height) >> 1;
        }
        // Touch screens put the submit command in the centre slot: register while dirty, login
        // otherwise. Keypad devices put it on the left key. On row 2 the left key toggles remember
        // instead, and its label shows the current state.
        if (GameCanvas.touchScreen) {
            leftButton = null;
            if (dirty) {
                extraButton = thirdItem;
            } else {
                extraButton = firstItem;
            }
        } else if (dirty) {
            leftButton = thirdItem;
        } else if (x == 2) {
            leftButton = secondItem;
            if (shown) {
                leftButton.label = Texts.selectedEntry;
            } else {
                leftButton.label = Texts.defaultEntry;
            }
        } else {
            leftButton = firstItem;
        }

        // bouncing motion of baseOffset: retryCount grows by slotCount, direction flips at the ends
        if (retryCount >= 0) {
            baseOffset += step * retryCount;
            retryCount += step * slotCount;
            if (retryCount <= 0) {
                step = -step;
            }
            // From baseOffset -40, retryCount 0 and slotCount 2, baseOffset reaches 2 on the seventh tick.
            // Direction then reverses and retryCount drops by twice the slotCount.
            if (baseOffset > 0) {
                step = -step;
                retryCount -= 2 * slotCount;
            }
        }

        // A mode of -1 keeps rotation off. Otherwise the text advances every 100 frames and
        // wraps to the first item.
        if (mode >= 0 && AppState.scroll % 100 == 0) {
            mode++;
            if (mode >= Texts.tips.length) {
                mode = 0;
            }
            // The tip is rewrapped only when it changes, to the screen width less 40.
            lines = Fonts.fontSet02.wrapLines(Texts.tips[mode], GameCanvas.width - 40);
        }
    }

    public final void handleInput() {
        if (GameCanvas.keys[2]) {
            // The row wraps in both directions, so stepping back from 0 gives 3 and stepping
            // forward from 3 gives 0.
            x--;
            if (x<0) x=3;
        } else if (GameCanvas.keys[8]) {
            x++;
            if (x>3) x=0;
        }

        if ((GameCanvas.keys[2])||(GameCanvas.keys[8])) {
            // Input is cleared once a step is taken, so the same keys are not read again later in
            // this frame.
            GameCanvas.clearFrame();
            // Focus follows x: one field is active and the centre key is that field's delete
            // button. Outside registration, rows 2 and 3 leave no field active and keep the
            // previous centre button.
            if (x==1) {
                nameField.active=false;
                passwordField.active=true;
                repeatField.active=false;
                extraField.active=false;
                extraButton=passwordField.timer;
            } else if (x==0) {
                nameField.active=true;
                passwordField.active=false;
                repeatField.active=false;
                extraField.active=false;
                extraButton=nameField.timer;
            } else {
                nameField.active=false;
                passwordField.active=false;
                if (dirty) {
                    if (x==2) {
                        repeatField.active=true;
                        extraField.active=false;
                        extraButton=repeatField.timer;
                    } else if (x==3) {
                        extraField.active=true;
                        repeatField.active=false;
                        extraButton=extraField.timer;
                    }
                }
            }
        }

        // a pointer press selects the field whose area it hits
        if (GameCanvas.pressed) {
            if (GameCanvas.inside(nameField.x, nameField.y, nameField.width, nameField.height)) {
                x=0;
            } else if (GameCanvas.inside(passwordField.x, passwordField.y, passwordField.width, passwordField.height)) {
                x=1;
            } else {
                if (dirty) {
                    if (GameCanvas.inside(repeatField.x, repeatField.y, repeatField.width, repeatField.height)) {
                        x=2;
                    } else if (GameCanvas.inside(extraField.x, extraField.y, extraField.width, extraField.height)) {
                        x=3;
                    }
                } else if (GameCanvas.inside(nameField.x-20, GameCanvas.centerY+40, 80, 20)) {
                    shown=!shown;
                }
                x=2;
            }
        }

        super.handleInput();

        // Clearing comes after super.handleInput() so the base screen still sees this frame's input.
        GameCanvas.clearFrame();
    }

    public final void keyPressed(int key){
        // the first active overlay gets the key before the screen does; the message box and the
        // pop-up list read the frame's keys instead (BaseScreen, PopupList), and a select list is
        // the pop-up list too
        if (GameCanvas.dialog != null){
        }else if (GameCanvas.listView.visible){
        }else if (dirty && ScreenManager.inputBox.visible){
            ScreenManager.inputBox.textField.keyPressed(key);
        }
        // This runs after every branch, so the base screen also handles keys that an overlay has
        // already processed.
        super.keyPressed(key);
    }

    public final void paint(Graphics painter) {
        painter.setColor(0);
        painter.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
        GameCanvas.drawBackdrop(painter);
        // The logo is centred 47 pixels above the first field row, or 42 above it on screens 220
        // pixels high or less (anchor 3 is HCENTER|VCENTER).
        int shadowLeft = nameField.y - 45;
        if (GameCanvas.height <= 220) {
            shadowLeft += 5;
        }
        if (GameCanvas.dialog == null) {
            if (dirty) {
                // The panel is 150 pixels tall to hold four fields and 90 for two.
                Skin.drawPanel(GameCanvas.centerX - 85, nameField.y - 15, 170, 150, painter);
            } else {
                Skin.drawPanel(GameCanvas.centerX - 85, nameField.y - 15, 170, 90, painter);
            }
            if (GameCanvas.height > 160 && iconImage != null) {
                painter.drawImage(iconImage, GameCanvas.centerX, shadowLeft - 2, 3);
            }
            nameField.paint(painter);
            passwordField.paint(painter);
            if (dirty) {
                repeatField.paint(painter);
                extraField.paint(painter);
            }
            // The fields' paint leaves the clip narrowed to the last field, so it is reset before
            // the hints are drawn.
            painter.setClip(0, 0, GameCanvas.width, GameCanvas.height);
            int countBigSeparatorSize = 0;
            // hints are drawn only while the field is still empty
            if (GameCanvas.width > 200) {
                if (nameField.getText().equals("")) {
                    if (!nameField.active) {
                        Fonts.fontSet02.drawText(painter, Texts.primaryHint, nameField.x + 5, nameField.y + 7, 0);
                    } else {
                        Fonts.fontSet01.drawText(painter, Texts.primaryHint, nameField.x + 5, nameField.y + 7, 0);
                    }
                }
                if (passwordField.getText().equals("")) {
                    if (!passwordField.active) {
                        Fonts.fontSet02.drawText(painter, Texts.secondaryHint, passwordField.x + 5, passwordField.y + 7, 0);
                    } else {
                        Fonts.fontSet01.drawText(painter, Texts.secondaryHint, passwordField.x + 5, passwordField.y + 7, 0);
                    }
                }
                if (dirty) {
                    if (repeatField.getText().equals("")) {
                        if (!repeatField.active) {
                            Fonts.fontSet02.drawText(painter, Texts.extraHint, repeatField.x + 5, repeatField.y + 7, 0);
                            Fonts.fontSet02.drawText(painter, Texts.secondaryHint, repeatField.x + 50, repeatField.y + 7, 0);
                        } else {
                            Fonts.fontSet01.drawText(painter, Texts.extraHint, repeatField.x + 5, repeatField.y + 7, 0);
                            Fonts.fontSet01.drawText(painter, Texts.secondaryHint, repeatField.x + 50, repeatField.y + 7, 0);
                        }
                    }
                    if (extraField.getText().equals("")) {
                        if (!extraField.active) {
                            Fonts.fontSet02.drawText(painter, StringDecoder.decode(""), extraField.x + 5, extraField.y + 5, 0);
                        } else {
                            Fonts.fontSet01.drawText(painter, StringDecoder.decode(""), extraField.x + 5, extraField.y + 5, 0);
                        }
                    }
                }
            } else {
                if (nameField.getText().equals("")) {
                    Fonts.fontSet02.drawText(painter, Texts.primaryHintShort, nameField.x - 35, nameField.y + 7, 0);
                }
                if (passwordField.getText().equals("")) {
                    Fonts.fontSet02.drawText(painter, Texts.secondaryHintShort, passwordField.x - 35, passwordField.y + 7, 0);
                }
                if (dirty) {
                    Fonts.fontSet02.drawText(painter, Texts.extraHintShort, repeatField.x - 35, repeatField.y - 1, 0);
                    Fonts.fontSet02.drawText(painter, Texts.secondaryHintShort, repeatField.x - 35, repeatField.y + 13, 0);
                    Fonts.fontSet02.drawText(painter, StringDecoder.decode(""), extraField.x - 35, extraField.y + 5, 0);
                }
            }
        } else if (lines != null) {
            for (int i = 0; i < lines.length; i++) {
                Fonts.fontSet02.drawText(painter, lines[i], GameCanvas.width / 2, nameField.y - 15 + i * 10, 2, Fonts.fontSet01);
            }
        }
        String cornerText = StringDecoder.decode("");
        Fonts.fontSet01.drawText(painter, cornerText, GameCanvas.width - 5, 5, 1);
        super.paint(painter);
    }

	public final void onEvent(int command, Object data) {
		// Cases that return are finished here. Those that break (2002 and 4001), along with
		// unknown commands, fall through to the server-list check below.
		switch (command) {
		case 1002:
			// Open the form with the user name field focused
			GameCanvas.listView.visible = false;
			dirty = true;
			repeatField.active = false;
			extraField.active = false;
			passwordField.active = false;
			nameField.active = true;
			extraButton = nameField.timer;
			// While the form is open, the right key leaves registration (10021) instead of opening
			// the options.
			rightButton = new Button(Texts.backLabel, this, 10021, null);
			return;

		case 1003:
			try {
				GameMidlet.instance.platformRequest(StringDecoder.decode(""));
				return;
			} catch (ConnectionNotFoundException e) {
				e.printStackTrace();
				return;
			}

		case 1004: {
			// Build the options menu
			IntVector items = new IntVector();
			items.addElement(new Button(Texts.menuText, this, 1002, null));
			int setting = Prefs.getInt(StringDecoder.decode(""));
			// The toggle is offered only while settingLocked is false. Its label offers the
			// opposite of the stored value.
			if (!ScreenManager.settingLocked) {
				if (setting == 1) {
					items.addElement(new Button(Texts.disableLabel, this, 10041, null));
				} else {
					items.addElement(new Button(Texts.enableLabel, this, 10042, null));
				}
			}
			items.addElement(new Button(Texts.exitLabel, this, 1006, null));
			// The reset entry appears only when this screen is the current one.
			if (ScreenManager.getInstance().current == this) {
				items.addElement(new Button(Texts.resetLabel, this, 1009, null));
			}
			items.addElement(new Button(Texts.optionsText, this, 2005, null));
			GameCanvas.listView.setItems(items);
			return;
		}

		case 1005:
			MessageBox.showConfirm(Texts.toggleTitle,
					new Button(StringDecoder.decode(""), this, 3000, null),
					new Button(StringDecoder.decode(""), this, 3001, null));
			return;

		case 1006: // Quit
			MessageBox.showConfirm(Texts.exitPrompt,
					new Button(Texts.yesLabel, this, 10061, null),
					new Button(Texts.noLabel, GameCanvas.listener, 8882, null));
			return;

		case 1009:
			Prefs.clearAll();
			return;

		case 2000:
			// Keep the entered credentials only when both are filled in
			if (!nameField.getText().equals("") && !passwordField.getText().equals("")) {
				MainMenu.pendingName = nameField.getText();
				MainMenu.pendingPassword = passwordField.getText();
			}
			SessionHandler.getInstance().login(MainMenu.pendingName, MainMenu.pendingPassword, StringDecoder.decode(""));
			return;

		case 2001:
			if (shown) {
				shown = false;
				return;
			}
			shown = true;
			return;

		case 2002: {
			// Validate the registration form
			if (nameField.getText().equals("")) {
				MessageBox.showAlert(Texts.emptyInputError);
				break;
			}
			char[] chars = nameField.getText().toCharArray();
			for (int index = 0; index < chars.length; index++) {
				if (!InputField.isAlnum(chars[index])) {
					MessageBox.showAlert(Texts.invalidCharError);
					return;
				}
			}
			if (passwordField.getText().equals("")) {
				MessageBox.showAlert(Texts.emptyPasswordError);
				break;
			}
			if (repeatField.getText().equals("")) {
				MessageBox.showAlert(Texts.emptyConfirmError);
				break;
			}
			if (nameField.getText().length() < 5) {
				MessageBox.showAlert(Texts.shortNameError);
				break;
			}
			if (!passwordField.getText().equals(repeatField.getText())) {
				MessageBox.showAlert(Texts.passwordMismatchError);
				break;
			}
			// A filled extra field asks to confirm the name (4000), and an empty one asks a
			// different question (4001). Both then register.
			if (!extraField.getText().equals("")) {
				MessageBox.showConfirm(new StringBuffer()
						.append(Texts.confirmNameParts[0])
						.append(" ")
						.append(nameField.getText())
						.append("")
						.append(Texts.confirmNameParts[1])
						.toString(),
						new Button(Texts.yesLabel, this, 4000, null),
						new Button(Texts.noLabel, GameCanvas.listener, 8882, null));
				return;
			}
			MessageBox.showConfirm(StringDecoder.decode(""),
					new Button(Texts.okLabel, this, 4001, null),
					new Button(Texts.noLabel, GameCanvas.listener, 8882, null));
			break;
		}

		case 2003:
			GameMidlet.openUrl(StringDecoder.decode(""));
			return;

		case 2004:
			ScreenManager.inputBox.show(Texts.inputTitle,
					new Button(Texts.proceedLabel, this, 20041, null), 0);
			return;

		case 2005:
			MessageBox.showConfirm(StringDecoder.decode(""),
					new Button(Texts.proceedLabel, this, 20052, null),
					new Button(Texts.noLabel, GameCanvas.listener, 8882, null));
			return;

		case 3000:
			// setOption stores 2 for false and 1 for true.
			setOption(false);
			ScreenManager.getInstance().onEvent(8882, null);
			return;

		case 3001:
			setOption(true);
			ScreenManager.getInstance().onEvent(8882, null);
			return;

		case 4000:
			register(nameField.getText());
			return;

		case 4001:
			register(nameField.getText());
			break;

		case 10021:
			dirty = false;
			repeatField.active = false;
			passwordField.active = false;
			nameField.active = true;
			extraButton = nameField.timer;
			rightButton = fourthItem;
			return;

		case 10041:
			Prefs.put(StringDecoder.decode(""), 0);
			MessageBox.showMessage(Texts.settingChangedMessage, 8885, null);
			return;

		case 10042:
			Prefs.put(StringDecoder.decode(""), 1);
			MessageBox.showMessage(Texts.settingChangedMessage, 8885, null);
			return;

		// BackgroundService stands nowhere, and its callers tell only that it has a flag kept as
		// setting 1 or 2 and a start(): its cases are left as comments
		// case 10051:
		// 	Prefs.put(StringDecoder.decode(""), 1);
		// 	BackgroundService.enabled = true;
		// 	return;
		//
		// case 10052:
		// 	Prefs.put(StringDecoder.decode(""), 2);
		// 	BackgroundService.enabled = false;
		// 	return;

		case 10061: // Quit application
			ScreenManager.getInstance().onEvent(8882, null);
			// The stored value becomes -1 after the dialog is closed and before the MIDlet ends.
			Prefs.put(StringDecoder.decode(""), -1);
			GameMidlet.instance.notifyDestroyed();
			return;

		case 20041:
			// The text is kept in a field so that 200421 and 200422 can still use it after the box
			// is closed.
			text = ScreenManager.inputBox.textField.getText().toString();
			ScreenManager.getInstance().onEvent(8882, null);
			if (text.equals("")) {
				MessageBox.showAlert(Texts.emptyInputError);
				return;
			}
			MessageBox.showConfirm(Texts.confirmSendTitle,
					new Button(Texts.sendLabel, this, 200421, null),
					new Button(Texts.noLabel, this, 200422, null));
			return;

		// case 20051:
		// 	BackgroundService.getInstance().start();
		// 	return;

		case 20052:
			GameMidlet.openUrl(StringDecoder.decode(""));
			return;

		case 200421: {
			ScreenManager.getInstance().onEvent(8882, null);
			String text = this.text;
			// Sending always uses the first level entry.
			GameMidlet.level = ResourceTable.levels[0];
			MessageBox.showConfirm(Texts.connectingMessage, null, null);
			ScreenManager.getInstance().update();
			MessageBox.showConfirm(Texts.sendingMessage, null, null);
			SessionHandler.getInstance().send(text);
			return;
		}

		case 200422:
			MessageBox.showAlert(Texts.format(Texts.declinedTemplate, text));
			return;

		default:
			break;
		}

		// Commands from 20000 on pick an entry of the server list
		if (command >= 20000 && command < 20000 + ResourceTable.order.length) {
			int key = ResourceTable.order[command - 20000];
			GameCanvas.listView.visible = false;
			GameMidlet.level = ResourceTable.levels[key];
			GameMidlet.version = ResourceTable.versions[key];
			GameMidlet.baseUrl = ResourceTable.urls[key];
			Prefs.put(StringDecoder.decode(""), ResourceTable.order[key]);
			MainMenu.applyCode();
		}
	}

	/** Sends the registration of the new name, with the password and the extra field. */
	private void register(String name) {
		SessionHandler.getInstance().register(name, passwordField.getText(), extraField.getText());
		// The send is made before the dialog is closed with 8882.
		ScreenManager.getInstance().onEvent(8882, null);
	}

  // With only the first field filled, focus moves to the second field; with both filled they are submitted.
  private void pause() {
    // Picks a tip from the scroll count and enables rotation in update, since mode is no longer
    // -1.
    mode = AppState.scroll % Texts.tips.length;
    lines = Fonts.fontSet02.wrapLines(Texts.tips[ mode ], GameCanvas.width - 40);
    String s = nameField.getText().toLowerCase().trim(), s1 = passwordField.getText().toLowerCase().trim();
    if (s.equals("") && s1.equals(""))
      state = 1;
    else if (s.equals("") && s1.equals(""))
      state = 2;
    if (s != null && s1 != null) {
      if (!s.equals("")) {
        if (s1.equals("")) {
          x = 1;
          nameField.active = false;
          passwordField.active = true;
          extraButton = passwordField.timer;
        } else {
          MessageBox.showConfirm(Texts.loginEntry, null, null);
          ScreenManager.getInstance().update();
          MessageBox.showConfirm(Texts.waitEntry, null, null);
          SessionHandler.getInstance().login(s, s1, StringDecoder.decode(""));
          flagEnabled = true;
          // With remember on, the stored flag is 1 and the trimmed, lower-cased name and password
          // are kept. With it off, the flag is 2 and both are blanked.
          if (shown) {
            Prefs.put(StringDecoder.decode(""), 1);
            Prefs.put(StringDecoder.decode(""), s);
            Prefs.put(StringDecoder.decode(""), s1);
          } else {
            Prefs.put(StringDecoder.decode(""), 2);
            Prefs.put(StringDecoder.decode(""), "");
            Prefs.put(StringDecoder.decode(""), "");
          }
          x = 0;
        }
      }
    }
  }

    // game/MessageLayer.java's showMessage(String), which nothing calls, goes the way of case 200421
    // with a message panel in place of the send; the panel and its phases stand nowhere: left out
    // private void showMessage(String str) {
    //     GameMidlet.baseUrl = ResourceTable.urls[0];
    //     ScreenManager.setPhase(Const.PHASE_START);
    //     ScreenManager.getInstance().update();
    //     ScreenManager.setPhase(Const.PHASE_END);
    //     MessagePanel.getInstance().reset();
    //     MessagePanel.getInstance().add(str, PanelStyle.get(), PanelIcon.get());
    // }

    private static void setOption(boolean z) {
        // the flag is BackgroundService's (cases 10051, 10052), left out: ScreenManager.active = z;
        Prefs.put(StringDecoder.decode(""), z ? 1 : 2);
    }

    public static void clears() {
        // getInstance returns null until a new LoginScreen is built.
        instance = null;
        iconImage = null;
        flagEnabled = false;
        state = 0;
    }
}
