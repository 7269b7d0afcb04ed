#!/usr/bin/env python3
"""Android steps of the Maven build (run at generate-sources by exec-maven-plugin).

1. Unpacks the classes of the AARs that maven-dependency-plugin copied to target/aars/{main,test}
   into target/classes and target/test-classes (Maven puts no AAR on a class path).
2. Copies the libraries' resources to target/res, patching what Debian's aapt v1 refuses.
3. Runs one aapt over src/main/res and those copies: R for the app and every library package,
   and the resource apk that Robolectric loads (target/test-classes/com/android/tools/test_config.properties).

Both UI generations ship abc_*/design_* files under the same names. The support-generation copies
rename theirs to *_legacy and only the support-generation R classes point at the renamed ones.
"""
import os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

base, framework = sys.argv[1], sys.argv[2]
target = os.path.join(base, 'target')
aars_main = os.path.join(target, 'aars', 'main')
aars_test = os.path.join(target, 'aars', 'test')
res_out = os.path.join(target, 'res')
r_out = os.path.join(target, 'generated-sources', 'r')
classes = os.path.join(target, 'classes')
test_classes = os.path.join(target, 'test-classes')
manifest = os.path.join(base, 'src', 'main', 'AndroidManifest.xml')
app_res = os.path.join(base, 'src', 'main', 'res')
assets = os.path.join(base, 'src', 'main', 'assets')
apk = os.path.join(target, 'resources.ap_')

# Groups whose libraries are built on the support library (the old generation).
SUPPORT_GROUPS = ('com.android.support.', 'com.mikepenz.', 'com.afollestad.', 'me.zhanghai.',
                  'com.github.hotchemi.', 'com.soundcloud.', 'com.yalantis.')
# Priority of the androidx-generation libraries among themselves (first wins).
FIRST = ('com.google.android.material.', 'androidx.appcompat.appcompat-1', 'androidx.core.core-1')
FILE_TYPES = ('anim', 'animator', 'color', 'drawable', 'font', 'interpolator', 'layout', 'menu',
              'mipmap', 'raw', 'transition', 'xml')
NS = {'android': 'http://schemas.android.com/apk/res/android',
      'tools': 'http://schemas.android.com/tools',
      'app': 'http://schemas.android.com/apk/res-auto',
      'xliff': 'urn:oasis:names:tc:xliff:document:1.2'}
for prefix, uri in NS.items():
    ET.register_namespace(prefix, uri)


def unpack_classes(aar, dest):
    with zipfile.ZipFile(aar) as z:
        jars = [n for n in z.namelist() if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar'))]
        for name in jars:
            with z.open(name) as data, zipfile.ZipFile(data) as jar:
                for entry in jar.namelist():
                    if entry.endswith('.class'):
                        jar.extract(entry, dest)


def stamp_ok(path, content):
    return os.path.exists(path) and open(path).read() == content


def aar_list(folder):
    return sorted(f for f in os.listdir(folder) if f.endswith('.aar')) if os.path.isdir(folder) else []


main = aar_list(aars_main)
test = [a for a in aar_list(aars_test) if a not in main]
os.makedirs(classes, exist_ok=True)
os.makedirs(test_classes, exist_ok=True)
for folder, names, dest in ((aars_main, main, classes), (aars_test, test, test_classes)):
    stamp = os.path.join(dest, '.aars')
    if not stamp_ok(stamp, '\n'.join(names)):
        for name in names:
            unpack_classes(os.path.join(folder, name), dest)
        open(stamp, 'w').write('\n'.join(names))


def is_support(name):
    return name.startswith(SUPPORT_GROUPS)


def order(name):
    for i, prefix in enumerate(FIRST):
        if name.startswith(prefix):
            return (0, i, name)
    if name.startswith('com.android.support.appcompat'):
        return (2, 0, name)
    return (2 if is_support(name) else 1, 1, name)


# ---- copy the library resources ----------------------------------------------------------------
shutil.rmtree(res_out, ignore_errors=True)
libs = []  # (name, res folder, package, support?)
for name in sorted(main, key=order):
    with zipfile.ZipFile(os.path.join(aars_main, name)) as z:
        package = re.search(r'package="([^"]+)"', z.read('AndroidManifest.xml').decode()).group(1)
        has_r = 'R.txt' in z.namelist() and z.read('R.txt').strip()
        members = [n for n in z.namelist() if n.startswith('res/') and not n.endswith('/')]
        folder = os.path.join(res_out, name[:-4])
        for member in members:
            qualifiers = member.split('/')[1].split('-')
            api = [q for q in qualifiers if re.fullmatch(r'v\d+', q)]
            if api and int(api[0][1:]) >= 30:
                continue  # API 30+ resources (lStar, system colours) are unknown to aapt v1
            z.extract(member, folder)
        if has_r or members:
            libs.append((name, os.path.join(folder, 'res'), package, is_support(name), bool(has_r)))


def xml_files(folder):
    for root, _, files in os.walk(folder):
        for f in files:
            if f.endswith('.xml'):
                yield os.path.join(root, f)


def parse(path):
    return ET.parse(path)


def write(tree, path):
    tree.write(path, encoding='utf-8', xml_declaration=True)


def resource_names(folder, kind_filter=None):
    """(type, name) of the file resources of a res folder."""
    found = set()
    if not os.path.isdir(folder):
        return found
    for sub in os.listdir(folder):
        kind = sub.split('-')[0]
        if kind in FILE_TYPES:
            for f in os.listdir(os.path.join(folder, sub)):
                found.add((kind, f.split('.')[0]))
    return found


# ---- support generation: rename what clashes with androidx --------------------------------------
androidx_files, androidx_strings = set(), set()
for name, folder, _, support, _ in libs:
    if not support:
        androidx_files |= resource_names(folder)
        for path in xml_files(os.path.join(folder)):
            if '/values' in path:
                androidx_strings |= set(re.findall(r'<string name="([^"]+)"', open(path, encoding='utf-8').read()))
renamed = set()
for name, folder, _, support, _ in libs:
    if not support:
        continue
    for sub in os.listdir(folder):
        kind = sub.split('-')[0]
        if kind in FILE_TYPES:
            for f in os.listdir(os.path.join(folder, sub)):
                stem, ext = f.split('.', 1)
                if (kind, stem) in androidx_files:
                    os.rename(os.path.join(folder, sub, f), os.path.join(folder, sub, stem + '_legacy.' + ext))
                    renamed.add((kind, stem))
    for path in xml_files(folder):
        if '/values' in path:
            for s, value in re.findall(r'<string name="([^"]+)"[^>]*>([^<]*)<', open(path, encoding='utf-8').read()):
                if value.startswith('android.support.') and s in androidx_strings:
                    renamed.add(('string', s))
if renamed:
    pattern = re.compile(r'@(\+?)(%s)/([A-Za-z0-9_.]+)\b' % '|'.join(sorted({k for k, _ in renamed})))
    def legacy_ref(m):
        return '@%s%s/%s_legacy' % (m.group(1), m.group(2), m.group(3)) if (m.group(2), m.group(3)) in renamed else m.group(0)
    for name, folder, _, support, _ in libs:
        if support:
            for path in xml_files(folder):
                text = open(path, encoding='utf-8').read()
                new = pattern.sub(legacy_ref, text)
                new = re.sub(r'<string name="([^"]+)"', lambda m: '<string name="%s_legacy"' % m.group(1)
                             if ('string', m.group(1)) in renamed else m.group(0), new)
                if new != text:
                    open(path, 'w', encoding='utf-8').write(new)

# ---- patches aapt v1 needs ----------------------------------------------------------------------
macros = {}
for _, folder, _, _, _ in libs:
    for path in xml_files(folder):
        if '/values' in path:
            for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(path, encoding='utf-8').read()):
                macros[m.group(1)] = m.group(2).strip()


def expand_macro(m):
    value = macros[m.group(1)]
    while value.startswith('@macro/'):
        value = macros[value[7:]]
    return value


defined_attrs = set()  # attrs already defined by a higher-priority folder
app_and_libs = [(None, app_res, None, False, False)] + libs
for _, folder, _, _, _ in app_and_libs:
    if not os.path.isdir(folder):
        continue
    own = set()
    for path in sorted(xml_files(folder)):
        text = open(path, encoding='utf-8').read()
        new = re.sub(r'@macro/([A-Za-z0-9_.]+)', expand_macro, text)
        new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', new)
        new = re.sub(r'<id name=', '<item type="id" name=', new)
        new = re.sub(r'<dimen name="([^"]+)">([-0-9.]+%)</dimen>',
                     r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
        if '/values' not in path:
            new = re.sub(r'"@id/', '"@+id/', new)
        if '/values' in path and '<attr' in new:
            tree = ET.ElementTree(ET.fromstring(new))
            root = tree.getroot()
            changed = False
            for parent in [root] + root.findall('declare-styleable'):
                for attr in list(parent.findall('attr')):
                    attr_name = attr.get('name')
                    if attr_name.startswith('android:'):
                        if attr_name == 'android:lStar':
                            parent.remove(attr)
                            changed = True
                        elif attr.get('format') or len(attr):
                            attr.attrib.pop('format', None)
                            for child in list(attr):
                                attr.remove(child)
                            changed = True
                        continue
                    if not (attr.get('format') or len(attr)):
                        continue
                    if attr_name in defined_attrs:
                        if parent is root:
                            root.remove(attr)
                        else:
                            attr.attrib.pop('format', None)
                            for child in list(attr):
                                attr.remove(child)
                        changed = True
                    else:
                        own.add(attr_name)
            if changed:
                new = ET.tostring(root, encoding='unicode')
        if new != text:
            open(path, 'w', encoding='utf-8').write(new)
    defined_attrs |= own

# ---- aapt ---------------------------------------------------------------------------------------
shutil.rmtree(r_out, ignore_errors=True)
os.makedirs(r_out)
command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest, '-I', framework, '-S', app_res]
for _, folder, _, _, _ in libs:
    if os.path.isdir(folder):
        command += ['-S', folder]
if os.path.isdir(assets):
    command += ['-A', assets]
command += ['-J', r_out, '-F', apk]
result = subprocess.run(command, capture_output=True, text=True)
if result.returncode:
    sys.stderr.write(result.stdout + result.stderr)
    sys.exit(result.returncode)


# ---- R classes ----------------------------------------------------------------------------------
# aapt wrote the whole table for every package; each library's R keeps the fields of its R.txt.
app_r = os.path.join(r_out, 'elementare', 'frasesamor', 'R.java')
fields = {}  # (type, name) -> declaration
kind = None
text = open(app_r).read()
text = re.sub(r'/\*.*?\*/', '', text, flags=re.S)
for m in re.finditer(r'public static final class (\w+) \{|public static final (int(?:\[\])?) (\w+)\s*=\s*([^;]*);', text):
    if m.group(1):
        kind = m.group(1)
    else:
        fields[(kind, m.group(3))] = (m.group(2), ' '.join(m.group(4).split()))
# ColorStateListItem's android:lStar (API 31) is unknown to aapt v1: it stands at the index of app:lStar.
if ('styleable', 'ColorStateListItem_lStar') in fields:
    fields[('styleable', 'ColorStateListItem_android_lStar')] = fields[('styleable', 'ColorStateListItem_lStar')]
for kind, name in renamed:
    if (kind, name + '_legacy') in fields:
        fields[(kind, 'legacy:' + name)] = fields[(kind, name + '_legacy')]


def write_r(package, wanted, legacy):
    by_kind = {}
    for kind, name in wanted:
        key = (kind, 'legacy:' + name) if legacy and (kind, name) in renamed else (kind, name)
        if key in fields:
            by_kind.setdefault(kind, []).append((name,) + fields[key])
    out = ['package %s;' % package, '', 'public final class R {']
    for kind in sorted(by_kind):
        out.append('    public static final class %s {' % kind)
        for name, java_type, value in sorted(by_kind[kind]):
            out.append('        public static final %s %s = %s;' % (java_type, name, value))
        out.append('    }')
    out.append('}')
    path = os.path.join(r_out, *package.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'w').write('\n'.join(out) + '\n')


for name, _, package, support, has_r in libs:
    if not has_r:
        continue
    with zipfile.ZipFile(os.path.join(aars_main, name)) as z:
        wanted = set(re.findall(r'^int(?:\[\])? (\w+) (\w+) ', z.read('R.txt').decode(), re.M))
    write_r(package, wanted, support)
write_r('elementare.frasesamor', {k for k in fields if not k[1].startswith('legacy:')}, False)

# ---- Robolectric's configuration ----------------------------------------------------------------
config_dir = os.path.join(test_classes, 'com', 'android', 'tools')
os.makedirs(config_dir, exist_ok=True)
with open(os.path.join(config_dir, 'test_config.properties'), 'w') as f:
    f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=elementare.frasesamor\n'
            % (manifest, apk))
