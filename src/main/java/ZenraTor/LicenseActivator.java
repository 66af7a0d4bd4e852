/*
 * Runs an interactive console activation. It locates the license file beside the loaded class,
 * prompts for name, email and a product key, and checks the key locally. It then downloads license
 * data over HTTP, writes it to the output writer if one is set and otherwise to the license file,
 * and reloads and checks the license. Each stage prints its own message and returns early on
 * failure, and the outer finally always waits for one read from the input reader, so setInput must
 * be called before activate.
 */
package ZenraTor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class LicenseActivator extends BaseCommand {
	private BufferedReader input = null;
	private Writer output = null;
	
	public void setInput(Reader r) {
		input = new BufferedReader(r);
	}
	
	/**
	 * Resolves this class's resource URL. Inside a jar (the path holds '!'), the part before '!'
	 * is kept without its 'file:' prefix and the jar name is swapped for the license name.
	 * Otherwise the class path itself is replaced by the license name in the same directory. The
	 * result is URL-decoded.
	 */
	public String getLicensePath() {
		String name = "/" + LicenseActivator.class.getName().replace('.', '/') + ".class";
		String path = LicenseActivator.class.getResource(name).getFile();
		int lim = 0;
		if (path.startsWith("file:"))
			lim = "file:".length();
		int pos = path.indexOf("!");
		if (pos > -1)
			path = path.substring(lim, pos).replaceAll("vendor.jdbc.apacheimpala.jar", "vendor.jdbc.apacheimpala.lic");
		else
			path = path.substring(lim).replaceAll(name, "/vendor.jdbc.apacheimpala.lic");
		return (URLDecoder.decode(path));
	}
	
	public void activate() {
		String activateURL = null;
		String downloadURL = null;
		PrintWriter pw = null;
		BufferedReader reader = null;
		File licFile = null;
		try {
			// An unresolvable class resource makes getLicensePath throw, which ends activation
			// here with a message.
			try {
				licFile = new File(getLicensePath());
			}
			catch(Exception e) {
				System.out.println(ErrorFactory.localize("Could not find {0}.jdbc.{1}.jar.", new Object[]{"Vendor", "apacheimpala"}));
				return;
			}
			
			String productCode = "GIRJV";
			activateURL = "http://lic.vendor.example/lic/?prod=" + productCode;
			String firstMarker = "SURBV";
			String secondMarker = "SURPV";
			String thirdMarker = "SUREV";
			
			// Any failure while reading input or checking the key is printed here and ends
			// activation before the server is contacted.
			try {
				String nodeid = getNodeId();
				activateURL += (encodeParam("nodeid", nodeid));
				String bld = "8750";
				activateURL += (encodeParam("bld", bld));
				
				System.out.println("Please enter your name and email address:");
				String name = promptInput("Name");
				String email = promptInput("Email Address");
				System.out.println();
				
				System.out.println("Please enter your Product Key:");
				System.out.println("  (you may use \"TRIAL\" as the product key to activate a trial license)");
				String sno = promptInput("Product Key");
				if (sno.length() > 60)
					sno = sno.substring(0, 60);
				
				activateURL += encodeParam("name", name);
				activateURL += encodeParam("email", email); 
				// A TRIAL key skips the local checks and asks for a trial; any other key is sent
				// as sno and checked locally first.
				if (sno.equalsIgnoreCase("TRIAL")) {
					activateURL += encodeParam("a", "itrial");
				}
				else {
					activateURL += encodeParam("sno", sno);
					String trial = "";
					// Each byte array gets a trailing zero terminator and is transformed in place
					// by applyKeyMask or decodeBytes before any comparison.
					byte[] trialtest = (trial + "\0").getBytes();
					byte[] victim = "JPBBBguIFRvRXtRE\0".getBytes();
					applyKeyMask(victim, (byte)(productCode.charAt(2)), (byte)(productCode.charAt(4)));
					byte[] serial = (sno + "\0").getBytes();
					decodeBytes(serial, 0);
					String snos = new String(serial);
					byte[] firstBytes = (firstMarker + "\0").getBytes();
					decodeBytes(firstBytes, 0);
					String first = new String(firstBytes).trim();
					byte[] secondBytes = (secondMarker + "\0").getBytes();
					decodeBytes(secondBytes, 0);
					String second = new String(secondBytes).trim();
					byte[] thirdBytes = (thirdMarker + "\0").getBytes();
					decodeBytes(thirdBytes, 0);
					String third = new String(thirdBytes).trim();
					byte[] devbyte = trialtest;
					// trial is always empty, so trialtest[0] is the terminator, and only decoded
					// keys starting with 'X' enter here. Example: 30 bytes with one trailing zero
					// gives count 1 and devbyte from serial[23..28], and serial becomes
					// serial[1..22] plus a zero, 23 bytes.
					if (trialtest[0] == 0 && serial[0] == (byte)('X')) {
						// Keys under 25 bytes, terminator included, are rejected before slicing.
						if (serial.length < 25) {
							throw ErrorFactory.create("LicenseException", "You must enter a valid Product Key in order to continue.", new Object[0]);
						}
						devbyte = new byte[7];
						int count = 0;
						int i = serial.length - 1;
						while (i >= 0 && serial[i] == (byte)0) {
							count++;
							i--;
						}
						System.arraycopy(serial, serial.length - count - 6, devbyte, 0, 6);
						byte[] bs = new byte[serial.length - count - 6];
						byte b = 0;
						bs[serial.length - count - 6 - 1] = b;
						System.arraycopy(serial, 1, bs, 0, serial.length - count - 6 - 1);
						serial = bs;
						if (snos.length() >= 1) {
							snos = snos.substring(1);
						}
					}
					boolean shorted = false;
					// A key containing any of the three decoded markers skips verifyProductKey.
					// Otherwise that call must return 0, and a nonzero x is shown as the letter
					// 'A'+x, for example 2 becomes C.
					if (snos.indexOf(first) > -1 || snos.indexOf(second) > -1 || snos.indexOf(third) > -1) {
						shorted = true;
					}
					if (!shorted)
					{
						int x = verifyProductKey(serial, new byte[0], devbyte, victim);
						if (x != 0) {
							char code = (char)((int)'A' + x);
							throw ErrorFactory.create("LicenseException", "Invalid product key [code: {0} nodeid: {1}].", new Object[]{code, nodeid});
						}
					}
					activateURL += encodeParam("a", "xset");
				}
			}
			catch(Exception e) {
				System.out.println(ErrorFactory.localize("Error validating user input: {0}", new Object[]{e.getMessage()}));
				System.out.println(ErrorFactory.localize("Contact {0} for further help.", new Object[]{"support@vendor.example"}));
				return;
			}
			
			try {
				System.out.println();
				System.out.println("Downloading license data...");
		    // The setup parameter is added only to the download address, and activateURL keeps the
		    // form shown for manual activation.
		    downloadURL = activateURL + encodeParam("setup", "true");
				URL url = new URL(downloadURL);
				reader = new BufferedReader(new InputStreamReader(url.openStream()));
				
				if (output != null)
					pw = new PrintWriter(output);
				else
					pw = new PrintWriter(new FileWriter(licFile));
				String s = null;
				StringBuffer contents = new StringBuffer();
				// Each line is written out as it arrives and also collected, each preceded by
				// CRLF, for the check below.
				while ((s = reader.readLine()) != null) {
					pw.println(s);
					contents.append("\r\n");
					contents.append(s);
				}
				
				System.out.println("Verifying license data...");
				// A nonempty reply without the REGEDIT4 marker counts as an error. After leading
				// whitespace is skipped, its first line becomes the manual activation address and
				// the rest becomes the exception message. An empty reply passes on to
				// verification.
				if (contents.length() > 0 && contents.indexOf("REGEDIT4") == -1) {
					int pos = 0;
					char c = contents.charAt(pos);
					while (c == '\r' || c == '\n' || c == '\t' || c == ' ') {
						pos++;
						c = contents.charAt(pos);
					}
					int start = pos;
					while (c != '\r' && c != '\n') {
						pos++;
						c = contents.charAt(pos);
					}
					// the first line of the reply replaces the address shown for manual activation
					activateURL = contents.substring(start, pos);
					while (c == '\r' || c == '\n') {
						pos++;
						c = contents.charAt(pos);
					}
					String system = contents.substring(pos);
					throw new Exception(system);
				}
			}
			catch(Exception e) {
				System.out.println(ErrorFactory.localize("Error downloading license: {0}", new Object[]{e.getMessage()}));
				System.out.println(ErrorFactory.localize("\r\nPlease try to activate manually by going to:"));
				System.out.println(activateURL);
				System.out.println(ErrorFactory.localize("Contact {0} for further help.", new Object[]{"support@vendor.example"}));
				return;
			}
			finally {
				if (reader != null) {
					try { reader.close(); } catch(IOException e) {}
				}
				if (pw != null) {
					pw.flush();
					pw.close();
				}
			}
			
			// checkLicense reports its failure code through result[0], which is shown as a letter
			// like the key codes; on failure the license file is deleted if it exists.
			int[] result = new int[1];
			try {
				reloadLicense();
				checkLicense(0, null, result, new String[1], false, new int[1]);
				System.out.println(ErrorFactory.localize("License installation succeeded."));
			}
			catch(Exception e) {
				char code = (char)((int)'A' + result[0]);
				System.out.println(ErrorFactory.localize("License verification failed [code: {0}]. Please try again.", code));
				System.out.println(ErrorFactory.localize("Contact {0} for further help.", new Object[]{"support@vendor.example"}));
				if (licFile.exists()) {
					licFile.delete();
				}
				return;
			}
		}
		finally {
			// Runs on every return path, so the console waits for input before the method ends.
			try {
				System.out.println();
				System.out.println("Press any key to exit...");
        input.read();
			}
			catch(IOException e) { }
		}
	}
	
	private String promptInput(String prompt) throws IOException {
		System.out.print(prompt + ": ");
		return input.readLine();
	}
	
	/**
	 * Every parameter begins with '&' because the base address already carries its first query
	 * parameter.
	 */
	private String encodeParam(String parameter, String value) throws IOException {
		return "&" + parameter + "=" + URLEncoder.encode(value, "UTF-8");
	}
	
	/**
	 * All prompts and the final wait read from standard input.
	 */
	public static void main(String[] args) {
		LicenseActivator activator = new LicenseActivator();
		activator.setInput(new InputStreamReader(System.in));
		activator.activate();
	}
}
