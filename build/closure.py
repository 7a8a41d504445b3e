#!/usr/bin/env python3
"""Finds which sources compile: compiles src/main/java (Kotlin, then Java), leaves out every file
with an error, and repeats until the rest compiles. Writes the files left out, with the first error
of each, between the out-of-build markers of README.md (a folder stands for all of its files when
none of them is in). Uses the class path that build/check.sh prepares."""
import os, re, subprocess, sys, tempfile, shutil, collections

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(ROOT)
BASE = '/tmp/check-base'
if not os.path.exists(BASE + '/cp.txt'):
    subprocess.run(['build/check.sh', '--no-kotlin', 'zzz'], stdout=subprocess.DEVNULL)
CP = open(BASE + '/cp.txt').read().strip()
M = os.path.expanduser('~/.m2/repository/org/jetbrains')
KCP = ':'.join([M + '/kotlin/kotlin-compiler/2.1.21/kotlin-compiler-2.1.21.jar', M + '/kotlin/kotlin-stdlib/2.1.21/kotlin-stdlib-2.1.21.jar',
                M + '/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar', M + '/kotlin/kotlin-script-runtime/2.1.21/kotlin-script-runtime-2.1.21.jar',
                M + '/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar', M + '/annotations/13.0/annotations-13.0.jar'] + __import__('glob').glob(M + '/kotlinx/kotlinx-coroutines-core-jvm/*/*.jar')[:1])
STDLIB = M + '/kotlin/kotlin-stdlib/2.1.21/kotlin-stdlib-2.1.21.jar'

T = tempfile.mkdtemp()
R = os.path.join(T, 'r'); os.makedirs(R)
pk = [l.split('"')[1] for d in os.listdir(BASE + '/aar') if os.path.exists(f'{BASE}/aar/{d}/AndroidManifest.xml')
      for l in re.findall(r'package="[^"]*"', open(f'{BASE}/aar/{d}/AndroidManifest.xml').read())]
pk += [l.strip() for l in open('build/r-packages.txt') if l.strip() and not l.startswith('#')]
res = [a for d in sorted(os.listdir(BASE + '/aar')) if os.path.isdir(f'{BASE}/aar/{d}/res') for a in ('-S', f'{BASE}/aar/{d}/res')]
subprocess.run(['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--extra-packages', ':'.join(pk), '-M', 'src/main/AndroidManifest.xml',
                '-I', '/usr/share/android-framework-res/framework-res.apk', '-S', 'src/main/res'] + res + ['-J', R], check=True)
allsrc = sorted(os.path.relpath(os.path.join(d, f), 'src/main/java') for d, _, fs in os.walk('src/main/java') for f in fs if f.endswith(('.java', '.kt')))
out = {}  # path -> first error

def run(cmd):
    return subprocess.run(cmd, capture_output=True, text=True, errors='replace')

def errors(log, pat):
    found = collections.OrderedDict()
    lines = log.splitlines()
    for i, l in enumerate(lines):
        m = re.match(pat, l)
        if m and m.group(1) not in found:
            found[m.group(1)] = m.group(2).strip()[:160]
    return found

# Which files name which classes: a file names a class of its own package by its simple name, and
# one of another package when it imports the class, its package with *, or writes its full name.
code = re.compile(r'//[^\n]*|/\*.*?\*/|"(?:\\.|[^"\\\n])*"', re.S)
text = {p: code.sub(' ', open(os.path.join('src/main/java', p), errors='replace').read()) for p in allsrc}
pkg = {p: (re.search(r'^\s*package\s+([\w.]+)', t, re.M) or re.match('', '')).group(1) if re.search(r'^\s*package\s+([\w.]+)', t, re.M) else '' for p, t in text.items()}
declared = {}
for p, t in text.items():
    names = {os.path.basename(p).rsplit('.', 1)[0]}
    if p.endswith('.kt'):
        names |= set(re.findall(r'^(?:[a-z]+\s+)*(?:class|interface|object)\s+(\w+)', t, re.M))
        names |= {m for m in re.findall(r'@file:JvmName\("(\w+)"\)', t)}
    declared[p] = names
bypkg = collections.defaultdict(list)
for p in allsrc:
    bypkg[pkg[p]].append(p)
def users(gone):
    res = []
    for name in declared[gone]:
        fq = pkg[gone] + '.' + name
        word = re.compile(r'\b' + re.escape(name) + r'\b')
        for p in allsrc:
            if p == gone or p in out: continue
            t = text[p]
            if name not in t: continue
            if fq in t or (pkg[p] == pkg[gone] and word.search(t)) or (('import ' + pkg[gone] + '.*') in t and word.search(t)):
                res.append(p)
    return res

rounds = 0
while True:
    rounds += 1
    sel = [p for p in allsrc if p not in out]
    src = os.path.join(T, 'src'); shutil.rmtree(src, ignore_errors=True)
    for p in sel:
        os.makedirs(os.path.join(src, os.path.dirname(p)), exist_ok=True)
        os.symlink(os.path.abspath(os.path.join('src/main/java', p)), os.path.join(src, p))
    cls = os.path.join(T, 'out'); shutil.rmtree(cls, ignore_errors=True); os.makedirs(cls)
    new = {}
    if any(p.endswith('.kt') for p in sel):
        r = run(['java', '-cp', KCP, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-nowarn', '-Xnullability-annotations=@android.annotation:warn', '-no-stdlib', '-no-reflect', '-jvm-target', '17',
                 '-cp', CP + ':' + STDLIB, '-d', cls, src, 'stubs/java', R])
        new = errors(r.stdout + r.stderr, r'^' + re.escape(src) + r'/(\S+\.(?:kt|java)):\d+:\d+: error: (.*)')
        if not new and r.returncode != 0:
            print((r.stdout + r.stderr)[:4000]); sys.exit(1)
    if not new:
        files = [os.path.join(src, p) for p in sel if p.endswith('.java')]
        files += [os.path.join(d, f) for base in ('stubs/java', R) for d, _, fs in os.walk(base) for f in fs if f.endswith('.java')]
        open(T + '/files.txt', 'w').write('\n'.join(files))
        r = run(['javac', '-proc:none', '-nowarn', '-Xmaxerrs', '1000000', '-encoding', 'UTF-8', '-d', cls, '-cp', CP + ':' + cls, '@' + T + '/files.txt'])
        new = errors(r.stdout + r.stderr, r'^' + re.escape(src) + r'/(\S+\.java):\d+: error: (.*)')
        bad = [l for l in (r.stdout + r.stderr).splitlines() if re.match(r'^\S+\.java:\d+: error:', l) and not l.startswith(src)]
        if bad:
            print('errors outside src/main/java:'); print('\n'.join(bad[:40])); sys.exit(1)
        if not new and r.returncode != 0:
            print(r.stdout[-3000:]); sys.exit(1)
    print(f'round {rounds}: {len(sel)} in, {len(new)} more out', flush=True)
    if not new:
        break
    out.update(new)
    # A file that names a class of a file left out fails too: leave it out now, not a round later.
    queue = list(new)
    while queue:
        gone = queue.pop()
        for p in users(gone):
            if p not in out:
                out[p] = 'uses ' + gone.rsplit('/', 1)[-1]
                queue.append(p)

# Fold folders whose files are all out.
def folded():
    items = dict(out)
    dirs = collections.defaultdict(list)
    for p in allsrc:
        parts = p.split('/')
        for k in range(1, len(parts)):
            dirs['/'.join(parts[:k])].append(p)
    res = {}
    covered = set()
    for d in sorted(dirs, key=lambda d: d.count('/')):
        fs = dirs[d]
        if len(fs) > 1 and all(f in items for f in fs) and not any(f in covered for f in fs):
            reasons = collections.Counter(items[f] for f in fs)
            res[d + '/'] = f'{len(fs)} files; first errors: ' + '; '.join(r for r, _ in reasons.most_common(2))
            covered.update(fs)
    for p, e in items.items():
        if p not in covered:
            res[p] = e
    return res

lines = [f'- `{p}`: {e.replace("`", "")}' for p, e in sorted(folded().items())]
readme = open('README.md').read()
block = '<!-- out-of-build -->\n' + '\n'.join(lines) + ('\n' if lines else '') + '<!-- /out-of-build -->'
readme = re.sub(r'<!-- out-of-build -->.*?<!-- /out-of-build -->', lambda m: block, readme, flags=re.S)
open('README.md', 'w').write(readme)
print(f'{len(allsrc) - len(out)} of {len(allsrc)} files in the build; {len(lines)} entries out')
shutil.rmtree(T)
