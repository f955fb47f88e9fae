// Stand-in for the OpenAI chat completions API and the maths OCR server (/ai_tutor_ocr): written for
// this project, not their code. It is no language model: each reply is computed from the prompt. It
// recognises the app's prompt templates, finds the questions in the input text, works out arithmetic
// (+ - * / ^, brackets, decimals) for real and says honestly when it cannot answer. LocalAiServer
// serves it on 127.0.0.1 for tests and the start command.
package standin;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Computes the stand-in's replies: {@link #reply(String)} for a chat prompt, {@link #ocrText(String)} for OCR. */
public final class Answers {
    static final String NO_QUESTION = "No question has been asked.";
    static final String CANNOT = "I can't work that out offline.";
    private static final MathContext MC = new MathContext(24, RoundingMode.HALF_EVEN);
    private static final Set<String> QUESTION_WORDS = new LinkedHashSet<>(Arrays.asList(
            "what", "who", "whom", "whose", "how", "why", "when", "where", "which", "calculate", "solve",
            "find", "compute", "evaluate", "simplify", "is", "are", "can", "could", "does", "do", "did",
            "will", "would", "should", "was", "were", "explain", "define", "name"));
    private static final Set<String> STOP_WORDS = new LinkedHashSet<>(Arrays.asList(
            "about", "with", "that", "this", "from", "into", "your", "their", "there", "what", "which",
            "have", "will", "would", "should", "could", "very", "some", "more", "most", "also", "they",
            "them", "then", "than", "when", "where", "while", "write", "please", "text", "short"));

    private Answers() {
    }

    /** The assistant's reply to one user message, chosen by the app prompt template it is filled into. */
    public static String reply(String prompt) {
        String p = prompt == null ? "" : prompt.replace("\r\n", "\n");
        // Templates are tried in a fixed order: the input-text template, then the enhancer (which
        // needs the "2. Concise:" line), then the generator, then plain chat. The generator
        // pattern would also match an enhancer prompt, so the enhancer has to be tested first.
        int input = p.indexOf("Here is the input text:\n");
        if (input >= 0) {
            String head = p.substring(0, input);
            String text = p.substring(input + "Here is the input text:\n".length());
            int end = Math.max(text.lastIndexOf("\n**Output only"), text.lastIndexOf("\nOutput only"));
            if (end >= 0) text = text.substring(0, end);
            // Only the first question found is answered, unless the instructions before the input
            // mention "question 2:" or "all questions".
            boolean multiple = head.contains("question 2:") || head.toLowerCase(Locale.ROOT).contains("all questions");
            return questionsReply(text, multiple);
        }
        Matcher enhancer = Pattern.compile("1\\. User Text:(.*?)\\n2\\. Concise:(.*?)\\n3\\. Tone:([^\\n]*)",
                Pattern.DOTALL).matcher(p);
        if (enhancer.find()) {
            return enhance(enhancer.group(1), enhancer.group(2).trim().equalsIgnoreCase("yes"), enhancer.group(3).trim());
        }
        Matcher generator = Pattern.compile("1\\. User Text:(.*?)\\n3\\. Tone:([^\\n]*)", Pattern.DOTALL).matcher(p);
        if (generator.find()) return generate(generator.group(1), generator.group(2).trim());
        Matcher chat = Pattern.compile("User Message:(.*?)(?:\\n\\s*\\*\\*Instructions|$)", Pattern.DOTALL).matcher(p);
        return chatReply(chat.find() ? chat.group(1) : p);
    }

    /** The app's question format: "question N: ..\nanswer: ..\nexplanation: .." per question, or NO_QUESTION. */
    static String questionsReply(String text, boolean multiple) {
        List<String> questions = findQuestions(text);
        if (questions.isEmpty()) return NO_QUESTION;
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < (multiple ? questions.size() : 1); i++) {
            String q = questions.get(i);
            Worked w = work(q);
            String answer;
            String explanation;
            if (w == null) {
                answer = CANNOT;
                explanation = "The question asks \"" + q + "\"; this offline stand-in only works out arithmetic,"
                        + " so it has no answer for it.";
            } else if (w.result == null) {
                answer = "undefined";
                explanation = "The expression " + w.expression + " has no value: " + w.error + ".";
            } else {
                answer = w.result;
                explanation = "Working out " + w.expression + " in order (brackets, powers, * and /, then + and -): "
                        + String.join("; ", w.steps) + ".";
            }
            if (i > 0) out.append('\n');
            out.append("question ").append(i + 1).append(": ").append(q)
                    .append("\nanswer: ").append(answer)
                    .append("\nexplanation: ").append(explanation);
        }
        return out.toString();
    }

    /** A chat reply: the computed result for arithmetic, else a reply naming what the user asked. */
    static String chatReply(String message) {
        String m = oneLine(message);
        if (m.isEmpty()) return "You sent an empty message. Ask me something, or give me a sum to work out.";
        boolean asked = !findQuestions(m).isEmpty();
        Worked w = asked ? work(m) : null;
        if (w != null && w.result != null) {
            return w.expression + " = " + w.result + ". Step by step: " + String.join("; ", w.steps) + ".";
        }
        if (w != null) return w.expression + " has no value: " + w.error + ".";
        if (m.toLowerCase(Locale.ROOT).matches("(hi|hello|hey|good (morning|afternoon|evening))\\b.*")) {
            return "Hello! I'm the offline assistant. Ask me a question, or give me a sum such as 12 * (3 + 4) to work out.";
        }
        if (asked) {
            return "You asked: \"" + m + "\". I'm an offline stand-in for the assistant and can only work out"
                    + " arithmetic, so I can't answer that one here.";
        }
        return "You said: \"" + m + "\". I'm an offline stand-in for the assistant; ask me a question or a sum"
                + " and I'll do what I can.";
    }

    /** A short text about the user's topic in the asked tone, built from the topic's words. */
    static String generate(String userText, String tone) {
        String topic = oneLine(userText).replaceAll("[.!?]+$", "");
        if (topic.isEmpty()) return "There is no topic to write about yet. Type a few words and try again.";
        List<String> words = new ArrayList<>();
        for (String word : topic.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}']+")) {
            if (word.length() > 3 && !STOP_WORDS.contains(word) && !words.contains(word) && words.size() < 3) words.add(word);
        }
        String points = words.isEmpty() ? topic : listOf(words);
        String t = tone.toLowerCase(Locale.ROOT);
        if (t.contains("formal") || t.contains("professional")) {
            return "This note considers " + topic + ". It sets out the main points on " + points
                    + " clearly and in order. It is a subject that repays careful attention.";
        }
        if (t.contains("friend") || t.contains("casual")) {
            return "Let's talk about " + topic + "! There's a lot to like when it comes to " + points
                    + ". Give it a try and see what you think.";
        }
        if (t.contains("fun") || t.contains("humor") || t.contains("humour") || t.contains("witty")) {
            return "Brace yourself: it's time for " + topic + ". Who knew " + points
                    + " could be this entertaining? Not us, and we wrote this.";
        }
        if (t.contains("persua") || t.contains("confident")) {
            return capitalise(topic) + " matters. Think about " + points
                    + ": each is a reason to act now. Don't wait. Start today.";
        }
        return "Here is a short text about " + topic + (tone.isEmpty() ? "" : ", in a " + tone + " tone")
                + ". It touches on " + points + ", one point at a time.";
    }

    /** The user's text cleaned up: spaces, capitals, end punctuation; shortened when concise; no contractions when formal. */
    static String enhance(String userText, boolean concise, String tone) {
        String text = oneLine(userText).replaceAll("\\s+([,.;:!?])", "$1")
                .replaceAll("([,;:!?]|(?<=\\p{L}{2})\\.)(?=\\p{L})", "$1 ").replaceAll("\\bi\\b", "I");
        String t = tone.toLowerCase(Locale.ROOT);
        if (t.contains("formal") || t.contains("professional")) {
            String[][] longForms = {{"can't", "cannot"}, {"won't", "will not"}, {"n't", " not"}, {"I'm", "I am"},
                    {"it's", "it is"}, {"It's", "It is"}, {"'re", " are"}, {"'ll", " will"}, {"'ve", " have"}};
            for (String[] pair : longForms) text = text.replace(pair[0], pair[1]);
        }
        List<String> sentences = new ArrayList<>();
        for (String s : text.split("(?<=[.!?])\\s+")) {
            if (s.isEmpty()) continue;
            String sentence = capitalise(s);
            sentences.add(sentence.matches(".*[.!?]$") ? sentence : sentence + ".");
        }
        if (sentences.isEmpty()) return "";
        if (concise) {
            int keep = sentences.get(0).split("\\s+").length < 6 && sentences.size() > 1 ? 2 : 1;
            sentences = sentences.subList(0, keep);
        }
        return String.join(" ", sentences);
    }

    /** OCR reply text: the recognised text, then the worked result of each arithmetic question in it. */
    public static String ocrText(String recognised) {
        StringBuilder out = new StringBuilder();
        for (String line : recognised.replace("\r", "").split("\n")) {
            String l = line.trim().replaceAll("\\s+", " ");
            if (!l.isEmpty()) out.append(out.length() == 0 ? "" : "\n").append(l);
        }
        String text = out.toString();
        for (String q : findQuestions(text)) {
            Worked w = work(q);
            if (w == null) continue;
            out.append("\nAnswer: ").append(w.expression).append(" = ")
                    .append(w.result == null ? "undefined (" + w.error + ")"
                            : w.steps.size() > 1 ? w.result + " (" + String.join("; ", w.steps) + ")" : w.result);
        }
        return out.toString();
    }

    /** Sentences of the text that are questions: end in '?', start with a question word, hold a blank or are a sum. */
    static List<String> findQuestions(String text) {
        List<String> chunks = new ArrayList<>();
        for (String line : text.replace("\r", "").split("\n")) {
            String l = line.trim().replaceAll("\\s+", " ");
            if (l.isEmpty()) continue;
            int last = chunks.size() - 1;
            // A line that starts in lower case continues the previous one, unless that one ends in
            // . ? ! = or :, so a sentence wrapped over two lines stays one question.
            if (last >= 0 && !chunks.get(last).matches(".*[.?!=:]$") && Character.isLowerCase(l.charAt(0))) {
                chunks.set(last, chunks.get(last) + " " + l);
            } else {
                chunks.add(l);
            }
        }
        List<String> questions = new ArrayList<>();
        for (String chunk : chunks) {
            for (String s : chunk.split("(?<=[.?!])\\s+")) {
                // Numbering such as "Q1. ", "Question 2) " or "3: " is stripped first, so the
                // question-word test sees the real first word.
                String q = s.trim().replaceFirst("^(?i:Q(?:uestion)?\\s*)?\\d+\\s*[.):]\\s+", "").trim();
                if (q.isEmpty()) continue;
                String first = q.toLowerCase(Locale.ROOT).split("[^a-z]+", 2)[0];
                String bare = q.replaceAll("[\\s=?_]+$", "");
                if (q.endsWith("?") || QUESTION_WORDS.contains(first) || q.contains("__")
                        || (!bare.isEmpty() && evaluate(normalise(bare)) != null)) {
                    questions.add(q);
                }
            }
        }
        return questions;
    }

    /** The longest arithmetic expression in the text, worked out; null when it holds none. */
    static Worked work(String text) {
        String s = normalise(text);
        Worked best = null;
        Matcher m = Pattern.compile("[-(]*\\s*\\d[\\d.\\s+\\-*/^()]*").matcher(s);
        while (m.find()) {
            String span = m.group();
            for (int start = 0; start < span.length(); start++) {
                // Candidates start only at the span's beginning or just after a space. In "page 5
                // 3 + 4" the span "5 3 + 4" fails as a whole, but "3 + 4" is found and gives 7.
                if (start > 0 && span.charAt(start - 1) != ' ') continue;
                String candidate = span.substring(start).replaceAll("[\\s+\\-*/^.]+$", "").trim();
                Worked w = evaluate(candidate);
                if (w != null && (best == null || candidate.length() > best.expression.length())) best = w;
            }
        }
        return best;
    }

    /** Words and signs of maths written out (plus, times, x, 25% of ...) turned into + - * / ^. */
    static String normalise(String text) {
        String s = text.replace('\u2212', '-').replace('\u2013', '-').replace('\u00f7', '/').replace('\u00d7', '*')
                .replace('[', '(').replace(']', ')').replace('{', '(').replace('}', ')').replace("**", "^");
        s = s.replaceAll("(?i)\\s*\\b(?:plus|added to)\\b\\s*", " + ").replaceAll("(?i)\\s*\\bminus\\b\\s*", " - ")
                .replaceAll("(?i)\\s*\\b(?:times|multiplied by)\\b\\s*", " * ")
                .replaceAll("(?i)\\s*\\bdivided by\\b\\s*", " / ")
                .replaceAll("(?i)\\s*\\b(?:to the power of|raised to)\\b\\s*", " ^ ")
                .replaceAll("(?i)(\\d+(?:\\.\\d+)?)\\s*(?:%|percent)\\s*of\\b", "($1 / 100) *")
                .replaceAll("(?i)\\s*\\bsquared\\b", " ^ 2").replaceAll("(?i)\\s*\\bcubed\\b", " ^ 3");
        // "3x4" and "(2)x(5)" become multiplications; an x that does not sit between a digit or
        // ')' and a digit or '(' is left alone.
        return s.replaceAll("([\\d)])\\s*[xX]\\s*(?=[\\d(])", "$1 * ");
    }

    /** Parses and evaluates the whole string as one expression with at least one operator; null if it is not one. */
    static Worked evaluate(String expression) {
        if (expression.isEmpty()) return null;
        Parser p = new Parser(expression.trim());
        try {
            BigDecimal v = p.expr();
            p.skip();
            // A lone number makes no step, so "2020" is rejected here and never counts as a sum.
            if (p.pos != p.s.length() || p.steps.isEmpty()) return null;
            return new Worked(p.s, format(v), p.steps, null);
        } catch (ArithmeticException e) {
            // A syntax error sets fail and gives null. An arithmetic failure such as 1 / 0 instead
            // gives a Worked with no result and the error text, which callers show as "undefined".
            return p.fail ? null : new Worked(p.s, null, p.steps, e.getMessage());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    static String format(BigDecimal v) {
        // Results are rounded to twelve significant digits, so 1 / 3 shows as 0.333333333333. A
        // scale of 20 or more, as in 1E-25, switches to scientific notation.
        BigDecimal r = v.round(new MathContext(12, RoundingMode.HALF_UP)).stripTrailingZeros();
        if (r.signum() == 0) return "0";
        return Math.abs(r.scale()) < 20 ? r.toPlainString() : r.toString();
    }

    private static String oneLine(String s) {
        return s == null ? "" : s.trim().replaceAll("\\s+", " ");
    }

    private static String capitalise(String s) {
        return s.isEmpty() ? s : s.substring(0, 1).toUpperCase(Locale.ROOT) + s.substring(1);
    }

    private static String listOf(List<String> words) {
        if (words.size() == 1) return words.get(0);
        return String.join(", ", words.subList(0, words.size() - 1)) + " and " + words.get(words.size() - 1);
    }

    /** An expression worked out: its result (null with an error when it has none) and each step taken. */
    static final class Worked {
        final String expression;
        final String result;
        final List<String> steps;
        final String error;

        Worked(String expression, String result, List<String> steps, String error) {
            this.expression = expression;
            this.result = result;
            this.steps = steps;
            this.error = error;
        }
    }

    /** Recursive descent: expr = term {+|- term}; term = unary {*|/|( unary}; unary = -unary | power; power = atom [^ unary]. */
    private static final class Parser {
        final String s;
        final List<String> steps = new ArrayList<>();
        int pos;
        boolean fail;

        Parser(String s) {
            this.s = s;
        }

        void skip() {
            while (pos < s.length() && s.charAt(pos) == ' ') pos++;
        }

        boolean eat(char c) {
            skip();
            if (pos < s.length() && s.charAt(pos) == c) {
                pos++;
                return true;
            }
            return false;
        }

        BigDecimal expr() {
            BigDecimal v = term();
            while (true) {
                if (eat('+')) v = step(v, '+', term());
                else if (eat('-')) v = step(v, '-', term());
                else return v;
            }
        }

        BigDecimal term() {
            BigDecimal v = unary();
            while (true) {
                if (eat('*')) v = step(v, '*', unary());
                else if (eat('/')) v = step(v, '/', unary());
                else if (peek('(')) v = step(v, '*', unary());
                else return v;
            }
        }

        boolean peek(char c) {
            skip();
            return pos < s.length() && s.charAt(pos) == c;
        }

        BigDecimal unary() {
            if (eat('-')) return unary().negate();
            if (eat('+')) return unary();
            BigDecimal base = atom();
            // The exponent is parsed by unary, so powers group to the right and bind tighter than
            // a leading minus: 2^3^2 = 512 and -2^2 = -4.
            return eat('^') ? step(base, '^', unary()) : base;
        }

        BigDecimal atom() {
            if (eat('(')) {
                BigDecimal v = expr();
                if (!eat(')')) throw bad();
                return v;
            }
            skip();
            int start = pos;
            while (pos < s.length() && (Character.isDigit(s.charAt(pos)) || s.charAt(pos) == '.')) pos++;
            try {
                return new BigDecimal(s.substring(start, pos));
            } catch (NumberFormatException e) {
                throw bad();
            }
        }

        IllegalArgumentException bad() {
            fail = true;
            return new IllegalArgumentException("not an expression");
        }

        BigDecimal step(BigDecimal a, char op, BigDecimal b) {
            BigDecimal r;
            switch (op) {
                case '+': r = a.add(b, MC); break;
                case '-': r = a.subtract(b, MC); break;
                case '*': r = a.multiply(b, MC); break;
                case '/':
                    if (b.signum() == 0) {
                        steps.add(format(a) + " / 0 is undefined");
                        throw new ArithmeticException("it divides " + format(a) + " by zero");
                    }
                    r = a.divide(b, MC);
                    break;
                default: r = power(a, b);
            }
            steps.add(format(a) + " " + op + " " + format(b) + " = " + format(r));
            return r;
        }

        BigDecimal power(BigDecimal a, BigDecimal b) {
            // Whole exponents up to 999 in size are exact through BigDecimal.pow. Other exponents
            // go through double, so 2 ^ 0.5 is approximate, and (-8) ^ 0.5, which is NaN, becomes
            // an error.
            if (b.stripTrailingZeros().scale() <= 0 && b.abs().compareTo(BigDecimal.valueOf(999)) <= 0) {
                int n = b.intValue();
                if (n < 0 && a.signum() == 0) throw new ArithmeticException("it divides 1 by zero");
                return n >= 0 ? a.pow(n, MC) : BigDecimal.ONE.divide(a.pow(-n, MC), MC);
            }
            double d = Math.pow(a.doubleValue(), b.doubleValue());
            if (Double.isNaN(d) || Double.isInfinite(d)) {
                throw new ArithmeticException(format(a) + " ^ " + format(b) + " is not a real number this can hold");
            }
            return new BigDecimal(d, MC);
        }
    }
}
