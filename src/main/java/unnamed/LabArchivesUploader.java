/*
 * Uploads the current drawing to a LabArchives notebook. uploadEntry takes an image of the
 * editor's page or of a project's view and shows an entry dialog, whose Post button hands the
 * filename, caption, keywords and image to AttachmentPostListener. writeArchive packs these into a
 * zip with a manifest, the document file and a preview. buildUrl forms each request URL by adding
 * the method's parameters and then signed authentication parameters, which come from
 * appendAuthParams, buildSignature and hmacSha1. userId and baseUrl are static and are read from
 * SettingsStore when the class loads, and showAuthDialog lets the user pick the base URL through
 * BaseUrlListener.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SignatureException;
import java.util.HashMap;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import org.w3c.dom.Element;

public final class LabArchivesUploader {

	/*
	 * The user's LabArchives user id.
	 */
	static String userId = SettingsStore.firstSetting.value;

	/*
	 * The base URL of the API on the server.
	 */
	static String baseUrl = SettingsStore.fourthSetting.value == null ? "https://api.labarchives.com/" : SettingsStore.fourthSetting.value;

	/**
	 * Either an EditorApp or a Project; uploadEntry and writeArchive choose their behavior by
	 * testing this type.
	 */
	final AppLifecycle owner;

	public LabArchivesUploader(AppLifecycle owner){

		this.owner = owner;
	}

	/**
	 * Builds the request URL in this order: base URL, API method, the method's own query
	 * parameters, then the authentication parameters. add_attachment gets uid and filename, and
	 * user_access_info gets login and password, each URL-encoded as UTF-8. Both parameter sets
	 * begin with ?, so the authentication part can follow with &.
	 */
	String buildUrl(String apiMethod, HashMap params){

		StringBuilder urlBuilder = new StringBuilder(baseUrl);
		urlBuilder.append(apiMethod);

		try{

			if(apiMethod == "api/entries/add_attachment"){

				urlBuilder.append("?uid=");
				urlBuilder.append(URLEncoder.encode(userId, "UTF-8"));
				urlBuilder.append("&filename=");
				urlBuilder.append(URLEncoder.encode((String)params.get("filename"), "UTF-8"));
			}

			else if(apiMethod == "api/users/user_access_info"){

				urlBuilder.append("?login_or_email=");
				urlBuilder.append(URLEncoder.encode((String)params.get("login_or_email"), "UTF-8"));
				urlBuilder.append("&password=");
				urlBuilder.append(URLEncoder.encode((String)params.get("password"), "UTF-8"));
			}
		}

		catch(UnsupportedEncodingException e){

			e.printStackTrace();
		}

		urlBuilder.append(appendAuthParams(apiMethod));
		return urlBuilder.toString();
	}

	public final void uploadEntry(){

		// Only these two owner types yield an image; for any other owner, no dialog is shown.
		if(owner instanceof EditorApp){

			EditorApp editor = (EditorApp)owner;
			// Renders the editor document's atoms, bonds and drawables into a single page image.
			showEntryDialog(ImageFactory.renderPage(editor.getDocument().getAtoms(), editor.getDocument().getBonds(),
					editor.getDocument().getDrawables(), 1, false));
			return;
		}

		if(owner instanceof Project){

			Project project = (Project)owner;
			// A project is captured at the current size of its view.
			showEntryDialog(project.getViewHost().captureImage(project.getViewHost().getWidth(), project.getViewHost().getHeight(), false));
		}
	}

	private void showEntryDialog(BufferedImage image){

		ModalDialog dialog = new ModalDialog(owner.getContext().getFrame(), "LabArchives Entry Information");
		JPanel panel = new JPanel(new GridBagLayout());
		panel.setBorder(new EmptyBorder(5, 5, 5, 5));
		JTextArea keywordsArea = new JTextArea(3, 30);
		// The filterNewlines document property makes the area drop typed newlines, so the keywords
		// stay one line even though they wrap on screen.
		keywordsArea.getDocument().putProperty("filterNewlines", Boolean.TRUE);
		keywordsArea.setLineWrap(true);
		keywordsArea.setWrapStyleWord(true);
		JTextField filenameField = new JTextField(30);
		JTextField captionField = new JTextField(30);
		// The preview is shrunk to fit 200 by 200 but never enlarged. For example, an 800 by 400
		// image gives min(1, 0.25, 0.5) = 0.25, while a 100 by 50 image stays at 1.
		double scale = Math.min(1, Math.min((float)200 / image.getWidth(), (float)200 / image.getHeight()));
		ImagePreviewPanel imagePanel = new ImagePreviewPanel(this, scale, image);
		imagePanel.setBorder(BorderFactory.createLoweredBevelBorder());
		imagePanel.setPreferredSize(new Dimension(200, 200));
		GridConstraints gc = new GridConstraints();
		JLabel filenameLabel = new JLabel("Filename:");
		// Each row pairs a right-aligned label from nextRow with a left-aligned field from
		// nextCell.
		GridConstraints filenameLabelGc = gc.nextRow();
		filenameLabelGc.anchor = GridBagConstraints.LINE_END;
		panel.add(filenameLabel, filenameLabelGc);
		GridConstraints filenameFieldGc = gc.nextCell();
		filenameFieldGc.anchor = GridBagConstraints.LINE_START;
		panel.add(filenameField, filenameFieldGc);
		JLabel captionLabel = new JLabel("Caption:");
		GridConstraints captionLabelGc = gc.nextRow();
		captionLabelGc.anchor = GridBagConstraints.LINE_END;
		panel.add(captionLabel, captionLabelGc);
		GridConstraints captionFieldGc = gc.nextCell();
		captionFieldGc.anchor = GridBagConstraints.LINE_START;
		panel.add(captionField, captionFieldGc);
		JLabel keywordsLabel = new JLabel("Keywords:");
		GridConstraints keywordsLabelGc = gc.nextRow();
		keywordsLabelGc.anchor = GridBagConstraints.LINE_END;
		panel.add(keywordsLabel, keywordsLabelGc);
		ScrollPane scrollPane = new ScrollPane(keywordsArea);
		GridConstraints scrollPaneGc = gc.nextCell();
		scrollPaneGc.anchor = GridBagConstraints.LINE_START;
		panel.add(scrollPane, scrollPaneGc);
		JLabel previewLabel = new JLabel("Image Preview:");
		GridConstraints previewLabelGc = gc.nextRow();
		previewLabelGc.anchor = GridBagConstraints.LINE_END;
		panel.add(previewLabel, previewLabelGc);
		panel.add(imagePanel, gc.nextCell());
		JButton postButton = new JButton("Post");
		// The Post listener gets the input fields, the full-size image and the dialog itself.
		postButton.addActionListener(new AttachmentPostListener(this, filenameField, captionField, image, keywordsArea, dialog));
		dialog.add(panel, BorderLayout.CENTER);
		dialog.add(SwingUtil.createPanel(new Component[]{SwingUtil.createCloseButton(dialog, "Cancel"), postButton}, null), BorderLayout.SOUTH);
		dialog.setVisible(true);
	}

	/*
	 * Builds the authentication query parameters for a request to the LabArchives server.
	 */
	private String appendAuthParams(String apiMethod){

		// Produces the &akid, &expires and &sig parameters that buildUrl appends after the method
		// parameters.
		StringBuilder paramBuilder = new StringBuilder();

		// Set the time for expiration to two minutes from now
		final int twoMinutesMillis = 2 * 60 * 1000;

		try{

			paramBuilder.append("&akid=");
			paramBuilder.append(URLEncoder.encode("YOUR_ACCESS_KEY_ID", "UTF-8"));
			paramBuilder.append("&expires=");
			// Expiry is an absolute epoch time in milliseconds, two minutes ahead: when the time
			// now is 1,000,000 ms, the expiry is 1,120,000. The same string goes into both the URL
			// and the signature, so both carry identical text.
			String expires = Long.toString(System.currentTimeMillis() + twoMinutesMillis);
			paramBuilder.append(expires);
			paramBuilder.append("&sig=");
			paramBuilder.append(URLEncoder.encode(buildSignature(apiMethod, expires), "UTF-8"));
		}

		catch(UnsupportedEncodingException e){

			e.printStackTrace();
		}

		return paramBuilder.toString();
	}

	/*
	 * The basic algorithm is:
	 * HMAC-SHA1( AKID + Action + Expires, AK )
	 */
	private static String buildSignature(String apiMethod, String expires){

		// Stays null when hmacSha1 throws, because the exception is only printed.
		String signature = null;

		// Leading access key id
		StringBuilder hmacStringBuilder = new StringBuilder("YOUR_ACCESS_KEY_ID");

		// In this case actions are expected to be API calls, which look like /api/users/methodName,
		// but just methodName is needed for the access string.
		String action = apiMethod.substring(apiMethod.lastIndexOf('/') + 1);
		// The action is the text after the last slash: api/users/user_access_info gives
		// user_access_info. A method with no slash is used whole, because lastIndexOf returns -1
		// and the substring then starts at 0.
		hmacStringBuilder.append(action);

		// The time parameter that will be included in the request
		hmacStringBuilder.append(expires);

		String accessKey = "YOUR_ACCESS_KEY";

		try{

			signature = hmacSha1(hmacStringBuilder.toString(), accessKey);
		}

		catch(SignatureException e){

			e.printStackTrace();
		}

		return signature;
	}

	/*
	 * Computes the HMAC-SHA1 of the value with the given key and encodes the result as text.
	 */
	private static String hmacSha1(String value, String key) throws SignatureException {

		try{

			// getBytes() turns both the key and the value into bytes using the platform's default
			// charset.
			SecretKeySpec signingKey = new SecretKeySpec(key.getBytes(), "HmacSHA1");
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(signingKey);
			byte[] rawHmac = mac.doFinal(value.getBytes());
			return Base64.encodeToString(rawHmac, false);
		}

		catch(Exception e){

			// Any failure, such as a missing algorithm or a bad key, is rethrown as a
			// SignatureException that carries the original message.
			throw new SignatureException("Failed to generate HMAC : " + e.getMessage());
		}
	}

	void showAuthDialog(){

		ModalDialog dialog = new ModalDialog(owner.getContext().getFrame(), "LabArchives Authentication");
		JPanel panel = new JPanel(new GridBagLayout());
		panel.setBorder(new EmptyBorder(5, 5, 5, 5));
		JTextField loginField = new JTextField(20);
		JPasswordField passwordField = new JPasswordField(20);
		JTextField customUrlField = new JTextField(30);
		JCheckBox rememberBox = new JCheckBox("Remember me");
		GridConstraints gc = new GridConstraints();
		JLabel loginLabel = new JLabel("Login or Email:");
		GridConstraints loginLabelGc = gc.nextRow();
		loginLabelGc.anchor = GridBagConstraints.LINE_END;
		panel.add(loginLabel, loginLabelGc);
		GridConstraints loginFieldGc = gc.nextCell();
		loginFieldGc.anchor = GridBagConstraints.LINE_START;
		panel.add(loginField, loginFieldGc);
		JLabel passwordLabel = new JLabel("Password:");
		GridConstraints passwordLabelGc = gc.nextRow();
		passwordLabelGc.anchor = GridBagConstraints.LINE_END;
		panel.add(passwordLabel, passwordLabelGc);
		GridConstraints passwordFieldGc = gc.nextCell();
		passwordFieldGc.anchor = GridBagConstraints.LINE_START;
		panel.add(passwordField, passwordFieldGc);
		JLabel baseUrlLabel = new JLabel("Base URL:");
		GridConstraints baseUrlLabelGc = gc.nextRow();
		baseUrlLabelGc.anchor = GridBagConstraints.LINE_END;
		panel.add(baseUrlLabel, baseUrlLabelGc);
		// Custom must stay the last entry, because an unknown base URL selects the last index.
		Vector<String> urls = new Vector<>();
		urls.add("https://api.labarchives.com/");
		urls.add("https://auapi.labarchives.com/");
		urls.add("Custom");
		JComboBox<String> urlBox = new JComboBox<>(urls);

		// A known base URL is selected and the custom field is locked; otherwise Custom is
		// selected and the field stays editable. In both cases the field shows the current base
		// URL.
		if(urls.contains(baseUrl)){

			customUrlField.setEnabled(false);
			urlBox.setSelectedItem(baseUrl);
		}

		else{

			// Unknown URLs select the "Custom" entry
			urlBox.setSelectedIndex(urls.size() - 1);
		}

		customUrlField.setText(baseUrl);
		// The listener is added only after the initial selection, so setting that selection does
		// not clear or overwrite the field.
		urlBox.addActionListener(new BaseUrlListener(this, urlBox, customUrlField));
		GridConstraints urlBoxGc = gc.nextCell();
		urlBoxGc.anchor = GridBagConstraints.LINE_START;
		panel.add(urlBox, urlBoxGc);
		JLabel customUrlLabel = new JLabel("Custom URL:");
		GridConstraints customUrlLabelGc = gc.nextRow();
		customUrlLabelGc.anchor = GridBagConstraints.LINE_END;
		panel.add(customUrlLabel, customUrlLabelGc);
		GridConstraints customUrlFieldGc = gc.nextCell();
		customUrlFieldGc.anchor = GridBagConstraints.LINE_START;
		panel.add(customUrlField, customUrlFieldGc);
		GridConstraints rememberGc = gc.nextRow();
		rememberGc.anchor = GridBagConstraints.LINE_START;
		// The checkbox spans the rest of its row.
		rememberGc.gridwidth = GridBagConstraints.REMAINDER;
		panel.add(rememberBox, rememberGc);
		JButton authButton = new JButton("Authenticate");
		authButton.addActionListener(new AuthenticateListener(this, loginField, passwordField, urlBox, customUrlField, rememberBox, dialog));
		dialog.add(panel, BorderLayout.CENTER);
		dialog.add(SwingUtil.createPanel(new Component[]{SwingUtil.createCloseButton(dialog, "Cancel"), authButton}, null), BorderLayout.SOUTH);
		dialog.setVisible(true);
	}

	/*
	 * Writes the attachment archive: manifest, application file, preview image and optional index text.
	 */
	void writeArchive(BufferedOutputStream stream, String fileName, String caption, BufferedImage image, String indexText)
			throws IOException {

		// The application file takes the chosen filename plus ic3 for a project or icl otherwise;
		// for example, sample from the editor becomes sample.icl.
		String appFileName = fileName + "." + (owner instanceof Project ? "ic3" : "icl");

		// The writer wraps the zip, so text entries are written through the writer and binary
		// entries go to the zip directly. Closing these resources also closes the caller's stream.
		try(ZipOutputStream zip = new ZipOutputStream(stream);
				BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new BufferedOutputStream(zip)))){

			// Entries follow a fixed order: the manifest, the application file, preview.png, and
			// then index.txt only when indexText is non-null. The manifest lists index_file only
			// in that same case, so it matches the archive.
			zip.putNextEntry(new ZipEntry("lamanifest.xml"));
			XmlWriter xml = new XmlWriter(writer);
			xml.setIndenting(true);
			Element manifest = xml.createElement("la_manifest");
			Element entryInfo = xml.createElement("entry_info");
			manifest.appendChild(entryInfo);
			Element applicationFile = xml.createElement("application_file");
			applicationFile.setAttribute("name", appFileName);
			entryInfo.appendChild(applicationFile);
			Element previewFile = xml.createElement("preview_file");
			previewFile.setAttribute("name", "preview.png");
			entryInfo.appendChild(previewFile);
			Element captionElement = xml.createElement("caption");
			captionElement.setTextContent(caption);
			entryInfo.appendChild(captionElement);

			if(indexText != null){

				Element indexFile = xml.createElement("index_file");
				indexFile.setAttribute("name", "index.txt");
				entryInfo.appendChild(indexFile);
			}

			xml.setRoot(manifest);
			xml.write();
			zip.closeEntry();
			zip.putNextEntry(new ZipEntry(appFileName));

			// If the owner is neither an EditorApp nor a Project, this entry is left empty.
			if(owner instanceof EditorApp){

				EditorApp editor = (EditorApp)owner;
				DocumentWriter iclWriter = new DocumentWriter();
				// The writer must stay open, because closing it would close the zip underneath and
				// end the archive before the preview is added.
				iclWriter.setKeepWriterOpen(true);

				try{

					// A FormatException is printed, the entry keeps whatever was written before
					// it, and the rest of the archive is still written.
					iclWriter.write(writer, appFileName, editor.getDocument().getMolecules(), editor.getDocument().getDrawables(), new DocumentProperties());
				}

				catch(FormatException e){

					e.printStackTrace();
				}
			}

			else if(owner instanceof Project){

				Project project = (Project)owner;
				SceneWriter ic3Writer = new SceneWriter();
				ic3Writer.setKeepWriterOpen(true);

				try{

					ic3Writer.write(writer, appFileName, project.getObjects().getMolecules(), project.getObjects().getRings(), new DocumentProperties());
				}

				catch(FormatException e){

					e.printStackTrace();
				}
			}

			zip.closeEntry();
			zip.putNextEntry(new ZipEntry("preview.png"));
			// The preview is stored as PNG under the name that the manifest declares.
			ImageIO.write(image, "png", new BufferedOutputStream(zip));
			zip.closeEntry();

			if(indexText != null){

				zip.putNextEntry(new ZipEntry("index.txt"));
				byte[] bytes = indexText.getBytes();
				zip.write(bytes, 0, bytes.length);
				zip.closeEntry();
			}
		}
	}
}
