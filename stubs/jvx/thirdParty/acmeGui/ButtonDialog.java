// Stand-in for the vendored Acme GUI's ButtonDialog (third-party code not in the first commit).
package jvx.thirdParty.acmeGui;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Modal message box; the answer is the number of the button pressed, from 1, or 0. */
public class ButtonDialog extends Dialog {
	private int m_answer;

	public ButtonDialog(Frame frame, String title, String message, String[] buttons) {
		super(frame, title, true);
		add(new Label(message), BorderLayout.CENTER);
		Panel p = new Panel();
		for (int i = 0; i < buttons.length; i++) {
			final int answer = i + 1;
			Button b = new Button(buttons[i]);
			b.addActionListener(e -> {
				m_answer = answer;
				dispose();
			});
			p.add(b);
		}
		add(p, BorderLayout.SOUTH);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) { dispose(); }
		});
		pack();
	}
	public int getAnswer() { return m_answer; }
}
